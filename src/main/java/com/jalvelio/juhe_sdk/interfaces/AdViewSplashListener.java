/*
 * Splash ad callbacks the app implements; each one carries the ad's key.
 */
package com.jalvelio.juhe_sdk.interfaces;

import android.view.ViewGroup;

/**
 * <p>开屏广告接口.</p>
 * 请在app的Activity中实现如下方法:
 * onAdFailed(广告数据获取失败), onAdRecieved(一般不用), onAdClick(广告被点击),
 * onAdClose(广告界面消失回调), onAdDisplay(广告显示回调), onAdSplashNotifyCallback.
 */
public interface AdViewSplashListener {
	public void onAdRecieved(String key);

	/**
	 * 闪屏广告请求失败
	 * @param key
	 */
	public void onAdFailed(String key);

	public void onAdClick(String key);

	public void onAdDisplay(String key);

	public void onAdClose(String key);

	/**
	 * Passes the key together with a container view and two designed maximum sizes, width then
	 * height.
	 */
	public void onAdSplashNotifyCallback(String key, ViewGroup containerView, int designedMaxWidth, int designedMaxHeight);

}
