/*
 * Sends GET and POST requests off the main thread and hands the response body back through a
 * CallBack. The async entry points build a query or form string from a map with joinParas. They
 * then start an AsyncTask whose doInBackground calls the blocking doGet or doPost and whose
 * onPostExecute delivers the result. Both request kinds read the static userAgent, so setUserAgent
 * should be called before the first request. Failures are swallowed: doGet reports null, and
 * doPost reports whatever text it read, which is "" if nothing arrived.
 */
package com.jalvelio.adsdk.utils;

import android.os.AsyncTask;
import android.support.annotation.Keep;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpUtils {
    /**
     * Process-wide User-Agent header value read by every doGet and doPost, so one setUserAgent
     * call changes it for all later requests, including tasks already queued.
     */
    private static String userAgent;

    public static void setUserAgent(String userAgent) {
        HttpUtils.userAgent = userAgent;
    }

    public interface CallBack {
        void onRequestComplete(String result);
    }


    public static final String PARAMETERS_SEPARATOR = "&";
    public static final String EQUAL_SIGN = "=";
    public static final String HTTP_USER_AGENT = "User-Agent";

    /**
     * Used for both the connect and the read timeout, so each phase may wait up to 15 seconds
     * before the request fails.
     */
    private static final int timeoutMillis = 15000;

    public static void doGetAsyn(String url, Map<String, Object> map, CallBack cb) {
        if (map != null && map.size() > 0) {
            url = url + "?" + joinParas(map);
        }
        LogUtils.i(url);
        new HttpRequestAsyncTask(cb).execute(url);
    }


    public static void doPostAsyn(String strUrl, Map<String, Object> map, CallBack callBack) {
        // The joined string becomes the POST body and is passed as the task's second argument; it
        // is null when map is null or empty.
        String param = joinParas(map);
        new HttpPostAsyncTask(callBack).execute(strUrl, param);
    }


    /**
     * Runs doPost on a background thread and returns its text to the callback on the main thread.
     */
    private static class HttpPostAsyncTask extends AsyncTask<String, Integer, String> {
        private CallBack callback;

        public HttpPostAsyncTask(CallBack callback) {
            this.callback = callback;
        }

        @Override
        @Keep
        protected String doInBackground(String... urls) {
            // The two-element array comes from doPostAsyn: index 0 is the url and index 1 the
            // body, which doPost skips when it is null or blank.
            if (urls == null) {
                return null;
            }
            return HttpUtils.doPost(urls[0], urls[1]);
        }

        /**
         * A null callback makes the request fire-and-forget; the result is dropped.
         */
        protected void notifyResult(String result) {
            if (callback != null) {
                this.callback.onRequestComplete(result);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            notifyResult(result);
        }
    }

    /**
     * GET counterpart of HttpPostAsyncTask; its single argument is the complete url, including any
     * query string.
     */
    private static class HttpRequestAsyncTask extends AsyncTask<String, Void, String> {
        private CallBack callback;

        public HttpRequestAsyncTask(CallBack callback) {
            this.callback = callback;
        }

        @Override
        @Keep
        protected String doInBackground(String... urls) {
            if (StringUtils.isEmpty(urls.toString()))
                return null;
            return HttpUtils.doGet(urls[0]);
        }

        @Override
        @Keep
        protected void onPostExecute(String result) {
            // AsyncTask calls onPostExecute on the main thread, so the callback may touch views
            // directly.
            if (callback != null) {
                this.callback.onRequestComplete(result);
            }
        }
    }

    /**
     * Builds key=value pairs joined by "&" in the map's iteration order, appending each value's
     * toString with no escaping. For example, an insertion-ordered {id=5, t=x} gives "id=5&t=x". A
     * null or empty map gives null, not "".
     */
    public static String joinParas(Map<String, Object> map) {
        if (map == null || map.size() == 0) {
            return null;
        }
        StringBuilder strBuilder = new StringBuilder();
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            strBuilder.append(entry.getKey());
            strBuilder.append(EQUAL_SIGN);
            strBuilder.append(entry.getValue());
            // The separator is appended only when another entry follows, so there is never a
            // trailing "&".
            if (iterator.hasNext()) {
                strBuilder.append(PARAMETERS_SEPARATOR);
            }
        }
        return strBuilder.toString();
    }

    private static String doGet(String url) {
        URL urlObj = null;
        HttpURLConnection urlConn = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {

            // Spaces are stripped from the raw url before it goes through StringUtils.utf8Encode
            // and is parsed.
            url = url.replaceAll(" ", "");
            urlObj = new URL(StringUtils.utf8Encode(url));
            // The scheme test reads the url text; both branches yield an HttpURLConnection, so the
            // setup below is shared.
            if (url.startsWith("https")) {
                urlConn = (HttpsURLConnection) urlObj.openConnection();
            } else {
                urlConn = (HttpURLConnection) urlObj.openConnection();
            }
            urlConn.setReadTimeout(timeoutMillis);
            urlConn.setConnectTimeout(timeoutMillis);
            urlConn.setRequestMethod("GET");
            urlConn.setRequestProperty("accept", "*/*");
            urlConn.setRequestProperty("connection", "Keep-Alive");
            urlConn.setRequestProperty(HTTP_USER_AGENT, userAgent);
            LogUtils.i("HttpUtils", "responseCode====" + urlConn.getResponseCode());
            // Only 200, 204 and 304 count as success and have their body read. Any other code
            // throws, the catch prints it, and the method falls through to return null.
            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_NOT_MODIFIED
                    || urlConn.getResponseCode() == HttpURLConnection.HTTP_OK
                    || urlConn.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT) {
                is = urlConn.getInputStream();
                baos = new ByteArrayOutputStream();

                // The body is copied into memory in 128-byte chunks, and toString decodes it with
                // the platform default charset.
                byte[] byteArray = new byte[128];
                int n = 0;
                while ((n = is.read(byteArray)) != -1) {
                    baos.write(byteArray, 0, n);
                }
                baos.flush();
                return baos.toString();
            } else {
                throw new RuntimeException(" responseCode is not 304 ... ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                }
            }

        }
        // Reached after any exception or non-success code, so callers of doGetAsyn receive null on
        // failure.
        return null;
    }

    private static String doPost(String url, String param) {
        LogUtils.i("url===" + url);
        LogUtils.i("param====" + param);
        PrintWriter out = null;
        BufferedReader in = null;
        // Starts as "" so that a failed POST reports an empty string to the callback rather than
        // null.
        String result = "";
        HttpURLConnection conn = null;
        try {
            URL realUrl = new URL(url);
            if (url.startsWith("https")) {
                conn = (HttpsURLConnection) realUrl.openConnection();
            } else {
                conn = (HttpURLConnection) realUrl.openConnection();
            }
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty(HTTP_USER_AGENT, userAgent);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("charset", "utf-8");
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setReadTimeout(timeoutMillis);
            conn.setConnectTimeout(timeoutMillis);

            // A null or blank body skips opening the output stream, so the request is sent with no
            // content.
            if (param != null && !"".equals(param.trim())) {
                out = new PrintWriter(conn.getOutputStream());
                out.print(param);
                out.flush();
            }
            String line;
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            while ((line = in.readLine()) != null) {
                // readLine drops line terminators, so a multi-line response is joined into one
                // line; e.g. "a\nb" arrives as "ab".
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

        }
        // If reading fails midway, the partial text collected so far is returned.
        return result;
    }

}
