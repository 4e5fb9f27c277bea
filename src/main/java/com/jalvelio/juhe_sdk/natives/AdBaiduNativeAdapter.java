/*
 * Serves Baidu feed native ads. initAdapter stores the key and the context and sets the Baidu app
 * id, and must run before handle. handle requests ads for the slot id with this object as the
 * listener. Baidu then calls onNativeLoad, which converts each response to a NativeAdModel and
 * passes the list to onAdReturned, or onNativeFail, which reports onAdFailed.
 */
package com.jalvelio.juhe_sdk.natives;

import android.content.Context;

import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.model.natives.NativeAdModel;
import com.jalvelio.juhe_sdk.utils.JSONUtils;
import com.jalvelio.juhe_sdk.utils.LogUtils;
import com.jalvelio.juhe_sdk.utils.MD5Utils;
import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度广告
 */
public class AdBaiduNativeAdapter extends AdViewAdapter implements
		BaiduNative.BaiduNativeNetworkListener {

	public static void load(AdViewAdRegistry registry) {
		try {
			Class.forName("com.baidu.mobad.feeds.BaiduNative");
			// This registers the class under "baidu_native".
			registry.registerClass(getPlatformName()+"_native", AdBaiduNativeAdapter.class);

		} catch (ClassNotFoundException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	private String key;

	private Context context;





	@Override
	protected void handle() {

		BaiduNative baiduNative = new BaiduNative(context,
				adModel.getSid(), this);

		baiduNative.makeRequest(new RequestParameters.Builder().downloadAppConfirmPolicy(3)
				//监听点击时是否提示下载
				.confirmDownloading(false).build());

	}

	@Override
	public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
		super.initAdapter(adViewManager, adModel);
		this.key = adModel.getKeySuffix();
		context = adViewManager.getAdRationContext(key);
		AdView.setAppSid(context,adModel.getPid());
	}

	@Override
	public void onNativeLoad(List<NativeResponse> nativeResponseList) {

		try {
			super.onAdReturned(key, adModel, toNativeInfoList(nativeResponseList));
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public void onNativeFail(NativeErrorCode nativeErrorCode) {

		LogUtils.i("Baidu failure, ErrorCode=" + nativeErrorCode.name());

		try {
			super.onAdFailed(key, adModel);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}

	}

	/**
	 * Builds one NativeAdModel per response, all sharing this adapter's AdModel, with origin kept
	 * so NativeAdModel can forward clicks and impressions.
	 */
	private List toNativeInfoList(
			List<NativeResponse> nativeResponseList) {
		List tempList = new ArrayList();
		try{
		for (NativeResponse response : nativeResponseList) {
			NativeAdModel nativeAdModel=new NativeAdModel();
			nativeAdModel.setAdModel(adModel);
			nativeAdModel.setOrigin(response);

			// The configured aid is floored before use: an aid of 12.7 becomes getRandom(12).
			double aid = JSONUtils.getRandom((int) Math.floor(adModel.getAid()));
			nativeAdModel.setId(aid);
			nativeAdModel.setAic(MD5Utils.GetMD5Code(String.valueOf(aid)));

			nativeAdModel.setTitle(response.getTitle());
			nativeAdModel.setIconUrl(response.getIconUrl());
			nativeAdModel.setImageUrl(response.getImageUrl());
			nativeAdModel.setAdLogoUrl(response.getAdLogoUrl());
			nativeAdModel.setLogoUrl(response.getBaiduLogoUrl());
			nativeAdModel.setMultiPicUrls(response.getMultiPicUrls());
			nativeAdModel.setDescription(response.getDesc());
			nativeAdModel.setApp(response.isDownloadApp());
			// Availability is read once, when the list is built, and is not updated later.
			nativeAdModel.setAdAvailable(response.isAdAvailable(context));

			tempList.add(nativeAdModel);

		}

		return tempList;
		}catch (Exception e){
			ThrowableExtension.printStackTrace(e);
		}
		// A failure, such as a null list, yields null, which onNativeLoad still passes to
		// onAdReturned.
		return null;
	}

	private static String getPlatformName(){
		return "baidu";
	}


}
