/*
 * Base RxJava observer for string responses: subclasses implement onSuccess and addDispose, and
 * this class turns failures into toast messages. onSubscribe passes the Disposable to addDispose
 * so the subclass can hold and later dispose it. onNext runs onSuccess and sends any exception it
 * throws into onError, so failures inside a subclass's handling get the same treatment as network
 * errors. onError chooses a message by exception type, hands ApiException to handleApiError, and
 * then calls the showError hook on every branch.
 */
package com.garbelix.spreadnews.http.observer;

import android.content.Intent;

import com.alibaba.fastjson.JSONException;
import com.garbelix.spreadnews.App;
import com.garbelix.spreadnews.http.ApiException;
import com.garbelix.spreadnews.http.UserLockedException;
import com.garbelix.spreadnews.ui.activity.LoginActivity;
import com.garbelix.spreadnews.util.SPUtils;
import com.garbelix.spreadnews.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.HttpException;

public abstract class HttpObserver implements Observer<String> {

	@Override
	public void onSubscribe(Disposable d) {
		addDispose(d);
	}

	@Override
	public void onNext(String result) {
		try {
			onSuccess(result);
		} catch (Exception e) {
			onError(e);
		}
	}

	@Override
	public void onError(Throwable e) {
		if (e instanceof HttpException) {
			HttpException exception = (HttpException) e;
			String msg = String.format("服务器错误\nurl:%s\ncode:%s", exception.response().raw().request().url().toString()
					, exception.code());
			ToastUtils.show("服务器连接失败，请稍后重试");
		} else if (e instanceof ApiException) {
			handleApiError((ApiException) e);
		} else if (e instanceof JSONException) {
			ToastUtils.show("解析错误");
		} else if (e instanceof ConnectException) {
			ToastUtils.show("连接失败");
		} else if (e instanceof SSLHandshakeException) {
			ToastUtils.show("证书验证失败");
		} else if (e instanceof ConnectTimeoutException) {
			ToastUtils.show("连接超时");
		} else if (e instanceof TimeoutException) {
			ToastUtils.show("连接超时");
		} else if (e instanceof SocketTimeoutException) {
			ToastUtils.show("连接超时");
		} else if (e instanceof UnknownHostException) {
			ToastUtils.show("网络连接失败，请检查网络");
		} else if (e instanceof UserLockedException) {
			// A locked user loses the stored token and user info before the exception's own
			// message is shown.
			SPUtils.getInstance().remove("user_token");
			SPUtils.getInstance().remove("user_info");
			UserLockedException lockedException = (UserLockedException) e;
			ToastUtils.show(lockedException.getMessage());
		} else {
			ToastUtils.show("未知错误");
		}
		showError();
	}

	/**
	 * Code 403 opens the login screen, 404 is silent, and every other code shows the server's
	 * message.
	 */
	protected void handleApiError(ApiException e) {
		switch (e.getCode()) {
			case 404:
			case 403: {
				// Case 404 falls through into this block, so the check keeps 404 from triggering
				// login.
				if (403 == e.getCode()) {
					needLogin();
				}
			}
			break;
			default: {
				ToastUtils.show(e.getMessage());
			}
		}
	}
	/**
	 * App.getContext() is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
	 * LoginActivity from it.
	 */
	protected void needLogin(){
		//需要登录
		Intent intent = new Intent(App.getContext(), LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("source", 77);
		App.getContext().startActivity(intent);
	}
	@Override
	public void onComplete() {

	}


	/**
	 * No-op hook that runs after the toast; override it to update the screen on failure.
	 */
	protected void showError() {

	}

	public abstract void onSuccess(String returnData);

	public abstract void addDispose(Disposable disposable);


}
