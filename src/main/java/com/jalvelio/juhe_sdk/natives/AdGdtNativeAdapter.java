/*
 * Serves GDT native ads through NativeAD. initAdapter stores the key, the count and the context.
 * handle creates the NativeAD once and asks it for count ads. The listener callbacks pass loaded
 * ads to onAdReturned as NativeAdModel items, turn "no ad" and per-ad errors into onAdFailed, and
 * forward app status changes after reducing unknown codes to -1.
 */
package com.jalvelio.juhe_sdk.natives;

import android.content.Context;
import android.util.Log;

import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.model.natives.NativeAdModel;
import com.jalvelio.juhe_sdk.utils.JSONUtils;
import com.jalvelio.juhe_sdk.utils.MD5Utils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通广告
 */
public class AdGdtNativeAdapter extends AdViewAdapter implements
		NativeAD.NativeAdListener {

	public static void load(AdViewAdRegistry registry) {
		try {
			Class.forName("com.qq.e.ads.nativ.NativeAD");
			registry.registerClass(getPlatformName()+"_native",
					AdGdtNativeAdapter.class);
		} catch (ClassNotFoundException e) {
			ThrowableExtension.printStackTrace(e);

		}
	}

	private String key;

	private Context context;

	private NativeAD nativeAd;
	private int count;

	@Override
	public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
		super.initAdapter(adViewManager, adModel);
		this.key = this.adModel.getKeySuffix();
		this.count = this.adModel.getCount();
		context = adViewManager.getAdRationContext(key);
	}

	@Override
	protected void handle() {

		// The NativeAD is built once with this adapter as its listener; later handle calls reuse
		// it and just load again.
		if (nativeAd == null) {
			nativeAd = new NativeAD(context, adModel.getPid(),
					adModel.getSid(), this);

			// 设置下载app策略
			nativeAd.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
		}
		nativeAd.loadAD(count);
		Log.i("AdGdt", ">>>>>>>>>>>>>.load===" + count);

	}

	@Override
	public void onADLoaded(List<NativeADDataRef> list) {


		// Unlike the other callbacks, this has no try/catch, so an exception from onAdReturned
		// reaches the calling SDK.
		super.onAdReturned(key, adModel, toNativeInfoList(list));
	}

	@Override
	public void onNoAD(AdError adError) {
		Log.i("AdGdt", "noad===" + adError.getErrorCode() + adError.getErrorMsg());
		try {
			// Both no-ad and per-ad errors end the same way, as a failure for the whole key.
			onAdFailed(key, adModel);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
		// The raw status is checked before it is forwarded.
		int appStatus = nativeADDataRef.getAPPStatus();
		int status = validateAppStatus(appStatus);
		try {
			onAdStatusChanged(key, adModel, status);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
		Log.i("AdGdt", "error===" + adError.getErrorCode() + adError.getErrorMsg());
		try {
			super.onAdFailed(key, adModel);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	private List toNativeInfoList(
			List<NativeADDataRef> nativeResponseList) {
		List tempList = new ArrayList();

		try{
		for (NativeADDataRef response : nativeResponseList) {
			NativeAdModel nativeAdModel=new NativeAdModel();
			nativeAdModel.setAdModel(adModel);
			nativeAdModel.setOrigin(response);
			// For example, an aid of 7.9 is floored to 7 before getRandom; the aic is the MD5 of
			// that random value as a string.
			double aid = JSONUtils.getRandom((int) Math.floor(adModel.getAid()));
			nativeAdModel.setId(aid);
			nativeAdModel.setAic(MD5Utils.GetMD5Code(String.valueOf(aid)));

			nativeAdModel.setTitle(response.getTitle());
			nativeAdModel.setIconUrl(response.getIconUrl());
			nativeAdModel.setImageUrl(response.getImgUrl());
			nativeAdModel.setDescription(response.getDesc());
			nativeAdModel.setMultiPicUrls(response.getImgList());
			nativeAdModel.setApp(response.isAPP());

			tempList.add(nativeAdModel);

		}

		return tempList;
		}catch (Exception e){
			ThrowableExtension.printStackTrace(e);
		}
		// A failure while building, such as a null list, gives null to onAdReturned.
		return null;
	}

	private static String getPlatformName(){
		return "gdt";
	}

	/**
	 * 验证APP的状态，未知状态返回 -1
	 */
	private int validateAppStatus(int status){
		// Only 4, 8 and 16 pass through unchanged; for example, 2 becomes -1.
		if (status!=4
				&&status!=8
				&&status!=16
				){
			status=-1;
		}
		return status;
	}

}
