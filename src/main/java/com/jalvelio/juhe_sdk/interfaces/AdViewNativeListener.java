/*
 * Native ad callbacks for failure, a received raw list of ads, and an integer status, each with
 * the key.
 */
package com.jalvelio.juhe_sdk.interfaces;

import java.util.ArrayList;

/**
 * <p>原生广告相关接口.</p>

 */
public interface AdViewNativeListener {
	public void onAdFailed(String key);
	public void onAdRecieved(String key,ArrayList adList);
	public void onAdStatusChanged(String key, int status);
}
