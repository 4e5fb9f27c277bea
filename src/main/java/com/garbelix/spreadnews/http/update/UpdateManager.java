/*
 * Drives an app update download. start registers a local broadcast receiver, starts
 * DownloadService with the url, icon and title, and shows a non-cancelable horizontal progress
 * dialog. The receiver copies the progress of each DownloadBean broadcast into the dialog. At 100
 * it unregisters itself, installs the file if there is one, dismisses the dialog and notifies the
 * listener.
 */
package com.garbelix.spreadnews.http.update;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.garbelix.spreadnews.http.update.service.DownloadService;
import com.garbelix.spreadnews.util.AppUtils;

public class UpdateManager {
	private Context mContext;
	/**
	 * Action the receiver filters on; progress broadcasts must use this exact string to reach the
	 * dialog.
	 */
	public static final String MESSAGE_PROGRESS = "message_progress";

	private DialogClickListener listener;

	public void setListener(DialogClickListener listener) {
		this.listener = listener;
	}

	private ProgressDialog progressDialog;
	private LocalBroadcastManager broadcastManager;

	public UpdateManager(Context mContext) {
		this.mContext = mContext;
	}

	public void start(String url, int icon) {
		// The receiver is registered before the service starts so that no early progress broadcast
		// is missed.
		registerReceiver();

		Intent intent = new Intent();
		intent.putExtra("url", url);
		intent.putExtra("icon", icon);
		intent.putExtra("title", "乐书");
		intent.setClass(mContext, DownloadService.class);
		mContext.startService(intent);

		progressDialog = new ProgressDialog(mContext);// 进度条，在下载的时候实时更新进度
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("乐书 " + "正在下载");
		progressDialog.setProgress(100);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	private void registerReceiver() {
		broadcastManager = LocalBroadcastManager.getInstance(mContext);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(MESSAGE_PROGRESS);
		broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(UpdateManager.MESSAGE_PROGRESS)) {
				DownloadBean download = intent.getParcelableExtra("download");
				progressDialog.setProgress(download.getProgress());
				// A progress of 100 ends the session whether the download succeeded or failed.
				if (download.getProgress() == 100) {
					broadcastManager.unregisterReceiver(broadcastReceiver);
					if (download.getOutputFile() != null) { // 下载失败时没有安装包
						AppUtils.installApp(mContext, download.getOutputFile());
					}
					progressDialog.dismiss();
					if (listener != null) {
						listener.onDismiss();
					}
				}
			}
		}
	};

	/**
	 * Call only after start, because broadcastManager is assigned in registerReceiver; it
	 * unregisters the receiver when leaving before completion.
	 */
	public void release() {
		broadcastManager.unregisterReceiver(broadcastReceiver);
	}

	public interface DialogClickListener {
		void onDismiss();
	}

}
