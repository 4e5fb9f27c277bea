/*
 * Turns download Messages into system notifications. Each public entry point takes the
 * DownloadTask stored in the message's data Bundle under DownUtil.DOWNLOADWHAT and passes one
 * state to notify. Every state posts under the task's notifyID, so a success or failure notice
 * replaces the running progress notice instead of adding a second one.
 */
package com.jalvelio.adsdk.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.jalvelio.adsdk.model.ADModel;
import com.jalvelio.adsdk.model.DownloadTask;

/**
 * 下载通知：进度、完成与失败共用任务的notifyID
 */
public class NotificationUtil {
    private static final String CHANNEL_ID = "adsdk_download";

    public static void notifyDownLoadProgress(Context context, Message msg) {
        DownloadTask task = (DownloadTask) msg.getData().getSerializable(DownUtil.DOWNLOADWHAT);
        // A progress of 40 gives the text "正在下载 40%" and a bar at 40 of 100.
        int progress = task.getAdModel().getProgress();
        notify(context, task, android.R.drawable.stat_sys_download, "正在下载 " + progress + "%", progress);
    }

    public static void notifyDownLoadSuccess(Context context, Message msg) {
        DownloadTask task = (DownloadTask) msg.getData().getSerializable(DownUtil.DOWNLOADWHAT);
        notify(context, task, android.R.drawable.stat_sys_download_done, "下载完成", -1);
    }

    public static void notificationError(Context context, Message msg) {
        DownloadTask task = (DownloadTask) msg.getData().getSerializable(DownUtil.DOWNLOADWHAT);
        notify(context, task, android.R.drawable.stat_notify_error, "下载失败", -1);
    }

    private static void notify(Context context, DownloadTask task, int icon, String text, int progress) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 on. Creating a channel again with the same id does not
        // add a second one, so this runs before every notice.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        ADModel model = task.getAdModel();
        // The title falls back to getSk when getAn is empty. A progress of zero or more makes the
        // notice ongoing, so it can't be swiped away. A progress of -1 marks a finished state with
        // auto-cancel set, which the user can dismiss.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(TextUtils.isEmpty(model.getAn()) ? model.getSk() : model.getAn())
                .setContentText(text)
                .setOngoing(progress >= 0)
                .setAutoCancel(progress < 0);
        if (progress >= 0) {
            builder.setProgress(100, progress, false);
        }
        manager.notify(task.notifyID, builder.build());
    }
}
