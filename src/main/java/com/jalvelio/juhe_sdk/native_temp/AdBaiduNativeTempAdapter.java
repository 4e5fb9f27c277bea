/*
 * Serves Baidu template (H5) native ads. load registers the class only if the Baidu H5 view class
 * is present. initAdapter must run first: it stores the key, the context and the count, and sets
 * the Baidu app id. handle makes no request; it builds count placement holders and passes them to
 * onNativeTemp. setNativeTemp later renders one holder into a caller's ViewGroup and sends Baidu's
 * events to the base-class callbacks.
 */
package com.jalvelio.juhe_sdk.native_temp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.model.natives.NativeTempModel;
import com.jalvelio.juhe_sdk.utils.LogUtils;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.baidu.mobads.BaiduNativeAdPlacement;
import com.baidu.mobads.BaiduNativeH5AdView;
import com.baidu.mobads.BaiduNativeH5AdViewManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度模板广告
 *
 */
public class AdBaiduNativeTempAdapter extends AdViewAdapter {

	public static void load(AdViewAdRegistry registry) {
		try {
			Class.forName("com.baidu.mobads.BaiduNativeH5AdView");
			// The registry key is the platform name plus a suffix, so "baidu" gives
			// "baidu_nativetemp".
			registry.registerClass(getPlatformName()+"_nativetemp", AdBaiduNativeTempAdapter.class);

		} catch (ClassNotFoundException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	private String key;

	private Context context;

	private int count;

	@Override
	protected void handle() {

		LogUtils.i("handle");


		List<NativeTempModel> list = new ArrayList<>();
		// Each item gets its own placement but shares the same AdModel; a count of 0 passes an
		// empty list.
		for (int i=0 ;i<count;i++){

			NativeTempModel nativeTempModel=new NativeTempModel();

			BaiduNativeAdPlacement baiduNativeAdPlacement = new BaiduNativeAdPlacement();
			baiduNativeAdPlacement.setApId(adModel.getSid());

			nativeTempModel.setOrigin(baiduNativeAdPlacement);
			nativeTempModel.setAdModel(adModel);

			list.add(nativeTempModel);
		}

		super.onNativeTemp(key, adModel, list);
	}

	@Override
	public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
		super.initAdapter(adViewManager, adModel);
		this.key = adModel.getKeySuffix();
		context = adViewManager.getAdRationContext(key);
		this.count = adModel.getCount();
		AdView.setAppSid(context, adModel.getPid());
	}

	@Override
	public void setNativeTemp(View view,NativeTempModel nativeTempModel) {
		super.setNativeTemp(view,nativeTempModel);

		LogUtils.i("AdBaiduNativeTempAdapter====setNativeTemp");

		// The view must be a ViewGroup; any other view makes this cast throw, and nothing here
		// catches it.
		ViewGroup viewGroup =(ViewGroup)view;

		if(viewGroup!=null){
			viewGroup.removeAllViews();
		}

        BaiduNativeAdPlacement baiduNativeAdPlacement = (BaiduNativeAdPlacement)nativeTempModel.getOrigin();
		// If the drawable is missing, getDrawableId passes 0.
		BaiduNativeH5AdView adView = BaiduNativeH5AdViewManager.getInstance().getBaiduNativeH5AdView(context, baiduNativeAdPlacement,getDrawableId(context,"recmd_blue_bidu"));

		// The manager may return a view that is still attached elsewhere, and Android's addView
		// throws if the child already has a parent.
		if (adView.getParent() != null) {
			((ViewGroup) adView.getParent()).removeView(adView);
        }
		adView.setEventListener(new BaiduNativeH5AdView.BaiduNativeH5EventListner() {


			public void onAdShow() {
			}

			public void onAdClick() {
				AdBaiduNativeTempAdapter.super.onAdClick(key,adModel);

			}

			public void onAdFail(String reason) {
				AdBaiduNativeTempAdapter.super.onAdFailed(key,adModel);

			}

			public void onAdDataLoaded() {
				// Data loaded, not onAdShow, is what reports the ad as displayed.
				AdBaiduNativeTempAdapter.super.onAdDisplyed(key,adModel);
			}
		});
		// This local shadows the field, but the listener above was declared before it and uses the
		// field.
		AdModel adModel = nativeTempModel.getAdModel();

		adView.setLayoutParams(new RelativeLayout.LayoutParams(adModel.getWidth(), adModel.getHeight()));

		adView.makeRequest(new RequestParameters.Builder().setWidth(adModel.getWidth()).setHeight(adModel.getHeight()).build());

		// The impression is recorded right after the request starts, without waiting for
		// onAdDataLoaded.
		adView.recordImpression();

		((ViewGroup) view).addView(adView);
	}

	private static String getPlatformName(){
		return "baidu";
	}

	/**
	 * getIdentifier returns 0 when no drawable has that name, and the catch also falls through to
	 * 0.
	 */
	private int getDrawableId(Context context,String drawableName) {
		try {
			return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
		} catch (Exception e) {

		}
		return 0;
	}


}
