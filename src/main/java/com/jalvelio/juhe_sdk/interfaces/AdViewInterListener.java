/*
 * Interstitial ad callbacks for the app; every method gets only the key string, so the app tells
 * ads apart by key.
 */
package com.jalvelio.juhe_sdk.interfaces;

/**
 * <p>插屏广告接口.</p>
 * 请在app的Activity中实现如下方法:
 * onAdRecieved(广告数据获取成功), onAdFailed(广告数据获取失败),
 * onAdClick(广告被点击), onAdDisplay(广告显示回调), onAdDismiss(广告界面消失回调).
 */
public interface AdViewInterListener {
	public void onAdRecieved(String key);
	public void onAdFailed(String key);
	public void onAdClick(String key);
	public void onAdDisplay(String key);
	public void onAdDismiss(String key);
}
