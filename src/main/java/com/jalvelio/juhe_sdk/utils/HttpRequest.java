/*
 * Keeps one process-wide instance with one scheduler thread. doPostAsyn sends a form on that
 * thread and turns the JSON reply into AdModel entries wrapped in an AdRation; listener callbacks
 * run there and not on the main thread. reportGet instead blocks the calling thread. Both go
 * through request, which chooses GET or POST by whether a body is given.
 */
package com.jalvelio.juhe_sdk.utils;

import android.content.Context;

import com.jalvelio.juhe_sdk.interfaces.RequestListener;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.model.AdRation;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 聚合服务端请求：配置拉取（POST）、事件上报（GET），以及 SDK 共用的调度线程。
 * 调度线程只有一个，init 排入的配置请求总先于之后排入的广告请求完成。
 */
public class HttpRequest {

    /**
     * In milliseconds, applied to connecting and again to each blocking read.
     */
    private static final int TIMEOUT = 15000;

    private static HttpRequest httpRequest;

    /**
     * One thread runs tasks one at a time, so a slow request delays every task queued after it.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * synchronized keeps two threads from creating separate instances, each with its own
     * scheduler.
     */
    public static synchronized HttpRequest getHttpRequest(Context context) {
        if (httpRequest == null) {
            httpRequest = new HttpRequest();
        }
        return httpRequest;
    }

    public ScheduledExecutorService getScheduler() {
        return scheduler;
    }

    /**
     * 拉取广告位 key 在 suffix 类型下的平台配置，应答 {"k":key,"al":[{"na","pid","sid","pr","aid","t","w","h"}]}
     */
    public void doPostAsyn(final String url, final String appKey, final String key, final String suffix,
                           final String channel, final RequestListener listener) {
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Null arguments are sent as empty values.
                    String body = "ak=" + encode(appKey) + "&k=" + encode(key) + "&s=" + encode(suffix) + "&ch=" + encode(channel);
                    JSONObject json = new JSONObject(request(url, body));
                    // A reply without "al" throws into onError; an empty "al" yields a ration with
                    // an empty list.
                    JSONArray al = json.getJSONArray("al");
                    List<AdModel> rationList = new ArrayList<>();
                    for (int i = 0; i < al.length(); i++) {
                        // Each entry takes the reply's "k" rather than the key argument, combined
                        // with the caller's suffix.
                        rationList.add(new AdModel(json.getString("k"), suffix, al.getJSONObject(i)));
                    }
                    AdRation ration = new AdRation();
                    ration.setKey(json.getString("k") + suffix);
                    ration.setSuffix(suffix);
                    ration.setRationList(rationList);
                    listener.onSuccess(ration);
                } catch (Exception e) {
                    listener.onError(String.valueOf(e));
                }
            }
        });
    }

    /**
     * 事件上报，在调用方线程同步发出
     */
    public void reportGet(String url, String pid, String key, String suffix, String aid, String adp, String channel) {
        try {
            // The reply body is read and then discarded.
            request(url + "?pid=" + encode(pid) + "&key=" + encode(key) + "&suffix=" + encode(suffix)
                    + "&aid=" + encode(aid) + "&adp=" + encode(adp) + "&channel=" + encode(channel), null);
        } catch (Exception e) {
            // A failed report is only logged; nothing retries it.
            LogUtils.e("report failed " + e);
        }
    }

    private static String encode(String value) throws Exception {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    /**
     * body 为空时发 GET，否则以表单 POST；非 200 应答抛出异常
     */
    private static String request(String url, String body) throws Exception {
        LogUtils.i("request " + url);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // The method and the output flag must be set before getOutputStream opens the
            // connection.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // For a GET, this call is what actually sends the request.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + conn.getResponseCode() + " " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // Decoding once at the end keeps a multi-byte character intact when it is split across
            // two 1024-byte reads.
            return bytes.toString("UTF-8");
        } finally {
            // Runs on both success and failure.
            conn.disconnect();
        }
    }
}
