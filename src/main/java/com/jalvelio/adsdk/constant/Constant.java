/*
 * Holds the request type enum used to choose report parameters.
 */
package com.jalvelio.adsdk.constant;

public class Constant {

    /**
     * SDK请求类型：广告请求，展示、点击与下载上报
     */
    public enum REQUEST_TYPE {
        INIT_AD, SHOW_REPORT_AD, CLICK_REPORT_AD, DOWNLOAD_REPORT_AD
    }
}
