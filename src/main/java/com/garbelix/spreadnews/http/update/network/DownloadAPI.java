/*
 * Downloads a file over HTTP with Retrofit, writes it to disk and reports byte progress through a
 * listener. The constructor builds an OkHttp client whose interceptor wraps each successful
 * response body in a DownloadProgressResponseBody, so progress is reported while the body is read.
 * downloadAPK requests the URL on the io scheduler, streams the body into the output file inside
 * map, and delivers the File to the observer on the main thread. Write failures become a
 * CustomizeException, which RxJava passes to the observer's onError.
 */
package com.garbelix.spreadnews.http.update.network;

import com.garbelix.spreadnews.http.update.network.download.DownloadProgressListener;
import com.garbelix.spreadnews.http.update.network.download.DownloadProgressResponseBody;
import com.garbelix.spreadnews.http.update.network.exception.CustomizeException;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 下载apk, 通过DownloadProgressListener报告进度
 */
public class DownloadAPI {

    /**
     * Connect timeout in seconds; read and write timeouts are not set here.
     */
    private static final int DEFAULT_TIMEOUT = 15;
    private final Retrofit retrofit;

    /**
     * The interceptor captures this listener, so every download made through one DownloadAPI
     * reports to the same listener.
     */
    public DownloadAPI(String baseUrl, DownloadProgressListener listener) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    if (!response.isSuccessful()) return response; // 失败的响应不是安装包：不报进度，不安装
                    return response.newBuilder().body(new DownloadProgressResponseBody(response.body(), listener)).build();
                })
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @SuppressWarnings("unchecked")
    public void downloadAPK(String url, File outputFile, Observer subscriber) {
        retrofit.create(DownloadServiceApi.class)
                .download(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(body -> {
                    writeFile(body.byteStream(), outputFile);
                    return outputFile;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void writeFile(InputStream in, File file) {
        // Try-with-resources closes both streams, including the response body stream passed in.
        // Reading from it pulls bytes through the wrapping body, and that is what drives the
        // progress callbacks.
        try (InputStream is = in; OutputStream os = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // Wrapped in an unchecked exception so the lambda in map can throw it; RxJava routes
            // it to onError.
            throw new CustomizeException("IOException", e);
        }
    }
}
