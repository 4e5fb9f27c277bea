/*
 * Constant endpoints, bid path and cache names shared by the SDK. CACHE_PATH is appended to the
 * app's files directory to form the folder that holds cached ads, feedback keys and stored logs.
 */
package com.evrovan.feedads.config;

public class ServerConfig {

    public static final String BRAND_DSP_HTTP_URL = "http://dsp.brand.feedsdk-alt.example";
    public static final String EPRO_SERVICE_HTTPS_URL = "https://service.epro.feedsdk-alt.example";

    public static final String DSP_HTTP_URL = "http://dsp.brand.feedsdk.example";
    public static final String SERVICE_HTTPS_URL = "https://service.epro.feedsdk.example";

    public static final String BID_PATH = "/ldsbid";//出价地址
    public static final String CACHE_PATH = "/SogouCache";//缓存的文件夹
    public static final String FEEDBACK_CACHE_FILE = "FeedbackCacheFile";

    public static final String DEBUG_LOG_URL = "http://10.129.148.185:3000/log";
    public static final String TRACER_URL = "http://input.theta.feedsdk.example/tracer/sdk";

    public ServerConfig() {
    }
}
