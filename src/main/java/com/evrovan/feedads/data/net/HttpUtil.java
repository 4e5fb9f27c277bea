/*
 * Sends HTTP requests through one lazily built OkHttpClient and hands the results of posted
 * requests to a NetCallback on the main thread. post builds a JSON POST and enqueue runs it
 * asynchronously. OkHttp's callback thread turns the outcome into a Message for a Handler on the
 * main Looper, which calls onSuccess with the body text or onFailure. prefetch sends a GET and
 * discards the reply, while sendGetRequset performs a blocking GET with HttpURLConnection and
 * prints the body. onStart and onCancel are never called here.
 */
package com.evrovan.feedads.data.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Keep;

import com.evrovan.feedads.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtil {
    private static OkHttpClient client;
    private static OkHttpClient getClient(){
        // The first call builds the client, and later calls reuse it, sharing its connection pool
        // and dispatcher.
        if (client == null){
            // OkHttp's automatic retry is off, so the only retry is AdLoader's repost after
            // onFailure.
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)//连接时间
                    .writeTimeout(10, TimeUnit.SECONDS)//写时间
                    .readTimeout(30, TimeUnit.SECONDS)//读取超时时间
                    .retryOnConnectionFailure(false)//是否自动重连
                    .build();
        }
        return client;
    }
    /**
     * Passes each request through unchanged and rethrows any Throwable, including a checked
     * IOException, as it is and without wrapping.
     */
    static class ProceedInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain){
            try {
                Request request = chain.request();
                return chain.proceed(request);
            } catch (Throwable e){
                throw sneakyThrow(e);
            }
        }
        private static RuntimeException sneakyThrow(Throwable t) {
            return ProceedInterceptor.<RuntimeException>sneakyThrow0(t);
        }
        /**
         * T is inferred as RuntimeException at the call site, so the compiler does not require a
         * declared checked exception; the cast is erased at runtime, so the original throwable is
         * thrown. No value is ever returned.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow0(Throwable t) throws T {
            throw (T)t;
        }
    }
    /**
     * Message codes; the handler below acts only on SUCCESS and FAILURE.
     */
    private static final int MSG_START   = 0x01;
    private static final int MSG_RETRY  = 0x02;
    private static final int MSG_SUCCESS = 0x03;
    private static final int MSG_FAILURE = 0x04;
    public static void enqueue(Request request, final NetCallback callback) {
        // A Handler on the main Looper for each request, so the callback runs on the UI thread
        // whatever OkHttp thread finishes the call.
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            @Keep
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_SUCCESS:
                        callback.onSuccess((String)msg.obj);
                        break;
                    case MSG_FAILURE:
                        callback.onFailure();
                        break;
                }
            }
        };

        Call call = getClient().newCall(request);
        call.enqueue(new Callback() {
            @Keep
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = new Message();
                message.what = MSG_FAILURE;
                // Timeouts and connection errors become a plain failure; the callback gets no
                // exception detail.
                handler.sendMessage(message);
                Logger.info(e.getMessage());
            }

            @Keep
            @Override
            public void onResponse(Call call, Response response) {
                Message message = new Message();
                // Only 2xx responses count as success; any other status is a failure, and the
                // response is closed so its connection is released.
                if (response.isSuccessful()) {
                    message.what = MSG_SUCCESS;
                    try{
                        // Reads the whole body into memory as a string, which also closes the
                        // body.
                        message.obj = response.body().string();
                    }catch (Exception e){
                        Logger.logException(e);
                        // A body that cannot be read is reported as a failure rather than as an
                        // empty success.
                        message.what = MSG_FAILURE;
                        handler.sendMessage(message);
                        return;
                    }
                } else {
                    message.what = MSG_FAILURE;
                    response.close();
                }
                handler.sendMessage(message);
            }
        });
    }

    public static void post(String url, String json, NetCallback callback) {

        // The JSON string is sent as the POST body with a UTF-8 JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        enqueue(request, callback);
    }

    public static void prefetch(String url){
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = getClient().newCall(request);
        call.enqueue(new Callback() {
            @Keep
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Keep
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {

                } else {

                }
                // The response is closed whatever its status, because prefetch only needs the
                // request to be made.
                response.close();
            }
        });
    }

    /**
     * Blocks the calling thread, so it must run off the Android main thread. Errors are logged,
     * not rethrown.
     */
    public static void sendGetRequset(String uri) {
        HttpURLConnection conn = null;
        try {
            URL getUrl = new URL(uri);
            conn = (HttpURLConnection) getUrl.openConnection();
            conn.connect();
            conn.getResponseMessage();
            //获取返回输入流
            InputStream inputStream = conn.getInputStream();
            //获取输入流数据
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String str = null;
            while (true) {
                str = reader.readLine();
                // The loop prints each line and then prints one final null before it stops.
                System.out.println(str);
                if (str == null) {
                    break;
                }
            }
            reader.close();
        } catch (Exception e) {
            System.out.println("send get requset exception." + e);
            Logger.logException(e);
        } finally {
            //关流等操作
            if (conn != null) {
                try {
                    // If connecting failed, this second getInputStream call can throw too; that
                    // IOException is only logged.
                    conn.getInputStream().close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
                conn.disconnect();
            }
        }
    }

}
