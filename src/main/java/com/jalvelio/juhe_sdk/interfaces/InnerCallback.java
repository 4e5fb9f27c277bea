/*
 * Internal callbacks that carry each ad event together with the AdViewManager, the AdModel and a
 * local key, so one receiver can tell which manager and ad configuration raised it. Its events
 * cover the kinds seen in the public banner, interstitial, native, template and splash listeners.
 */
package com.jalvelio.juhe_sdk.interfaces;

import android.view.ViewGroup;

import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;

import java.util.List;

/**
 * SDK内部接口 普通角色勿动.
 *
 */
public interface InnerCallback {
	/**
	 * ads is a raw List, so its element type is not fixed by this interface.
	 */
	public void onAdReturned(AdViewManager adManager, AdModel adModel, String localKey, List ads);
	public void onAdClick(AdViewManager adManager,AdModel adModel, String localKey);
	public void onAdDisplyed(AdViewManager adManager,AdModel adModel, String localKey);
	public void onAdClosed(AdViewManager adManager,AdModel adModel, String localKey);
	public void onAdFailed(AdViewManager adManager,AdModel adModel, String localKey);
	public void onAdRecieved(AdViewManager adManager,AdModel adModel, String localKey);
	public void onAdReady(AdViewManager adManager,AdModel adModel, String localKey);
	public void onAdStatusChanged(AdViewManager adManager,AdModel adModel,String localKey,int status);
	public void onNativeTemp(AdViewManager adManager,AdModel adModel, String localKey, List ads);

	/**
	 * The closed native view is passed as a plain Object.
	 */
	public void onNativeClose(AdViewManager adManager,AdModel adModel, String localKey, Object adView);

	/**
	 * The only event without a local key; it gets just the manager and the model.
	 */
	public void onAdRotated(AdViewManager adManager,AdModel adModel);
	public void onAdSplashNotifyCallback(AdViewManager adManager, AdModel adModel, String localKey, ViewGroup containerView,
									int designedMaxWidth, int designedMaxHeight);

}
