/*
 * Callbacks the app implements for banner ad events; each receives the ad's key.
 */
package com.jalvelio.juhe_sdk.interfaces;

public interface AdViewBannerListener {
	public void onAdReady(String key);	
	public void onAdClick(String key);
	public void onAdDisplay(String key);
	public void onAdFailed(String key);
	public void onAdClose(String key);
}
