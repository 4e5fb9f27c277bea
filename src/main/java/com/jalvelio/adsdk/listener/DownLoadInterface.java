/*
 * Keeps one process-wide DownloadListener in a static field. A later set replaces the earlier
 * listener, and get returns null until one is set.
 */
package com.jalvelio.adsdk.listener;

public class DownLoadInterface {
    //下载监听
    private static DownloadListener downloadListener;

    //设置监听
    public static void setDownloadListener(DownloadListener downloadListener) {
        DownLoadInterface.downloadListener = downloadListener;
    }

    public static DownloadListener getDownloadListener() {
        if (downloadListener != null) {
            return downloadListener;
        }
        return null;
    }
}
