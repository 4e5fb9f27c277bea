/*
 * Downloads an update package on the IntentService worker thread and reports progress both as a
 * local broadcast and as a status-bar notification. onHandleIntent reads the "url", "title" and
 * "icon" extras, posts notification 0 and then calls download. download saves the package under a
 * fixed file name in the disk cache directory through DownloadAPI. The progress listener and the
 * completion and failure handlers all share notificationManager, notificationBuilder and
 * outputFile, so onHandleIntent has to set these before download starts. Completion and failure
 * each broadcast progress 100, but only completion carries the file and attaches an install intent
 * to the notification.
 */
package com.garbelix.spreadnews.http.update.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.garbelix.spreadnews.http.update.DownloadBean;
import com.garbelix.spreadnews.http.update.UpdateManager;
import com.garbelix.spreadnews.http.update.network.DownloadAPI;
import com.garbelix.spreadnews.http.update.network.download.DownloadProgressListener;
import com.garbelix.spreadnews.http.update.utils.StringUtils;
import com.garbelix.spreadnews.util.IntentUtils;
import com.garbelix.spreadnews.util.SDCardUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class DownloadService extends IntentService {
    private static final String TAG = "DownloadServiceApi";

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    /**
     * Last percentage that was broadcast and shown; 0 means nothing has been reported yet.
     */
    int reportedProgress = 0;

    File outputFile;

    private String apkUrl = "";

    public DownloadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Missing extras give a null URL and title and an icon of 0.
        apkUrl = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        int smallIcon = intent.getIntExtra("icon", 0);
        notificationBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setSmallIcon(smallIcon)
                .setContentText("正在下载")
                .setAutoCancel(true);

        // Every later notify and cancel in this class uses the same id 0, so each update replaces
        // this one notification.
        notificationManager.notify(0, notificationBuilder.build());
        download();
    }

    private void download() {
        try {
            //文件存储路径
            String path = SDCardUtils.getDiskCacheDir(getApplicationContext());
            outputFile = new File(path, "lebook.apk");
            //创建下载
            String baseUrl = StringUtils.getHostName(apkUrl);
            DownloadProgressListener progressListener = new DownloadProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    //不频繁发送通知，进度每增加3%才更新一次
                    int progress = (int) ((bytesRead * 100) / contentLength);
                    // Progress is integer percent, e.g. 300 of 1000 bytes gives 30. A report goes
                    // out only after a rise of at least 3 points: starting from 0, progress 2 is
                    // dropped, 3 is sent and stored, 5 is dropped and 6 is sent.
                    if (reportedProgress == 0 || progress > reportedProgress) {
                        DownloadBean downloadBean = new DownloadBean();
                        downloadBean.setTotalFileSize(contentLength);
                        downloadBean.setCurrentFileSize(bytesRead);
                        downloadBean.setProgress(progress);
                        downloadBean.setOutputFile(outputFile);
                        int increase = progress - reportedProgress;
                        if (increase >= 3) {
                            reportedProgress = progress;
                            sendNotification(downloadBean);
                        }
                    }
                }
            };
            DownloadAPI downloadAPI = new DownloadAPI(baseUrl, progressListener);
            // onNext values are ignored; only onError and onComplete decide the outcome.
            downloadAPI.downloadAPK(apkUrl, outputFile, new Observer() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object o) {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    Log.e(TAG, "onError: "+e.getMessage());
                    downloadFailed();
                }

                @Override
                public void onComplete() {
                    downloadCompleted();
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building the path, base URL or request end the same way as
            // onError, e.g. a missing "url" extra makes getHostName throw on null.
            downloadFailed();
        }

    }

    /**
     * 下载完成
     */
    private void downloadCompleted() {
        //下载完成进行相关逻辑操作
        DownloadBean downloadBean = new DownloadBean();
        downloadBean.setProgress(100);
        downloadBean.setOutputFile(outputFile);
        sendIntent(downloadBean);
        if (downloadBean.getProgress() == 100) {
            Uri.fromFile(downloadBean.getOutputFile());
            Intent installIntent = IntentUtils.getInstallAppIntent(getApplicationContext(), outputFile);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, installIntent, 0);
            notificationBuilder.setContentIntent(pendingIntent);
        }
        // The notification is reposted with the progress bar removed and a done text; tapping it
        // fires the install PendingIntent, and auto-cancel then removes it.
        notificationManager.cancel(0);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentText("下载完成");
        notificationManager.notify(0, notificationBuilder.build());

    }

    /**
     * 下载失败：同样以进度100结束进度框，但没有安装包
     */
    private void downloadFailed() {
        // Progress 100 without an output file lets receivers close their progress display while
        // knowing no package exists.
        DownloadBean downloadBean = new DownloadBean();
        downloadBean.setProgress(100);
        sendIntent(downloadBean);
        notificationManager.cancel(0);
    }

    /**
     * 配置通知栏
     */
    private void sendNotification(DownloadBean downloadBean) {
        // Broadcasts first, then sets the bar and a "current/total" text such as "1.50MB/10.00MB"
        // built by getDataSize.
        sendIntent(downloadBean);
        notificationBuilder.setProgress(100, downloadBean.getProgress(), false);
        notificationBuilder.setContentText(
                StringUtils.getDataSize(downloadBean.getCurrentFileSize()) + "/" +
                        StringUtils.getDataSize(downloadBean.getTotalFileSize()));
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void sendIntent(DownloadBean downloadBean) {
        // LocalBroadcastManager delivers only within this app process, to receivers registered for
        // UpdateManager.MESSAGE_PROGRESS, with the bean under the "download" key.
        Intent intent = new Intent(UpdateManager.MESSAGE_PROGRESS);
        intent.putExtra("download", downloadBean);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Clears notification 0 when the app's task is swiped away.
        notificationManager.cancel(0);
    }
}
