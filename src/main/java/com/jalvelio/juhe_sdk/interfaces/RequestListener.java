/*
 * Result callback for a request: an AdRation on success or an error string.
 */
package com.jalvelio.juhe_sdk.interfaces;

import com.jalvelio.juhe_sdk.model.AdRation;

/**
 * <p>内部接口 普通角色勿动.</p>
 * 
 */
public interface RequestListener {
	public void onSuccess(AdRation data);
	public void onError(String data);
}
