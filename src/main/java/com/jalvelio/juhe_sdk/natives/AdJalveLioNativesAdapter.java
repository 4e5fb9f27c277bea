/*
 * Serves native ads from the "diankai" network through NativeAdManager. initAdapter stores the
 * key, the context and the count and sets a global app key, so it must run before handle. handle
 * creates the manager once, sets the download policy and loads ads. Results come back through
 * NativeAdLoadListener: onNativeLoad converts them to NativeAdModel items for onAdReturned, and
 * onNativeFail reports onAdFailed.
 */
package com.jalvelio.juhe_sdk.natives;

import android.content.Context;

import com.jalvelio.adsdk.view.AdManager;
import com.jalvelio.adsdk.view.natives.DKNativeResponse;
import com.jalvelio.adsdk.view.natives.NativeAdLoadListener;
import com.jalvelio.adsdk.view.natives.NativeAdManager;
import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.model.natives.NativeAdModel;
import com.jalvelio.juhe_sdk.utils.JSONUtils;
import com.jalvelio.juhe_sdk.utils.MD5Utils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

public class AdJalveLioNativesAdapter extends AdViewAdapter implements NativeAdLoadListener{
	public static void load(AdViewAdRegistry registry) {
		try {
			Class.forName("com.jalvelio.adsdk.view.natives.NativeAdManager");
			registry.registerClass(AdJalveLioNativesAdapter.getPlatformName()+"_native",
					AdJalveLioNativesAdapter.class);

		} catch (ClassNotFoundException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	private Context mContext;
	private NativeAdManager nativeAdManager;
	private String key;
	private int count;


	@Override
	public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
		super.initAdapter(adViewManager, adModel);
		this.key = adModel.getKeySuffix();
		this.mContext = adViewManager.getAdRationContext(key);
		count = this.adModel.getCount();
		// setAppKey is static, so it sets the key for every user of AdManager, not just this
		// adapter.
		AdManager.setAppKey(adModel.getPid());
	}

	@Override
	protected void handle() {
		// The slot id and count are fixed when the manager is first built; later handle calls
		// reuse it.
		if (nativeAdManager == null) {
			nativeAdManager = new NativeAdManager(mContext, adModel.getSid(), count,this);
		}


		// 设置下载app策略
		nativeAdManager.setDownAPPConfirmPolicy(NativeAdManager.DOWNLOAD_APP_CONFIRM_NEVER);
		// The download policy is set on every handle, just before each load.
		nativeAdManager.loadAd();

	}

	@Override
	public void onNativeLoad(List<DKNativeResponse> nativeResponseList) {
		try {
			super.onAdReturned(key, adModel, toNativeInfoList(nativeResponseList));
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public void onNativeFail() {
		try {
			super.onAdFailed(key, adModel);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	private static String getPlatformName(){
		return "diankai";
	}

	private List toNativeInfoList(
			List<DKNativeResponse> nativeResponseList) {
		List tempList = new ArrayList();
		try{
		for (DKNativeResponse response : nativeResponseList) {
			NativeAdModel nativeAdModel=new NativeAdModel();
			nativeAdModel.setAdModel(adModel);
			nativeAdModel.setOrigin(response);
			// The id comes from the floored aid, as in the other adapters, and its MD5 becomes the
			// aic.
			double aid = JSONUtils.getRandom((int) Math.floor(adModel.getAid()));
			nativeAdModel.setId(aid);
			nativeAdModel.setAic(MD5Utils.GetMD5Code(String.valueOf(aid)));

			nativeAdModel.setTitle(response.getTitle());
			nativeAdModel.setIconUrl(response.getIconUrl());
			nativeAdModel.setImageUrl(response.getImageUrl());
			nativeAdModel.setAdLogoUrl(response.getAdLogoUrl());
			// The network's ad icon is stored as the logo URL.
			nativeAdModel.setLogoUrl(response.getAdIcon());
			nativeAdModel.setDescription(response.getDesc());
			nativeAdModel.setApp(response.isDownloadApp());

			tempList.add(nativeAdModel);

		}

		return tempList;
		}catch (Exception e){
			ThrowableExtension.printStackTrace(e);
		}
		// Null is returned on any failure during conversion and is still passed on to
		// onAdReturned.
		return null;
	}

}
