/*
 * Wraps one native ad from one of several ad networks: origin holds that network's own response
 * object, and the other fields hold display data the adapters copy from it. onClick and onDisplay
 * choose the network by adModel.getNa(), cast origin to that network's type and forward the event.
 * Each then queues a report on the HttpRequest scheduler as an AdViewManager.ReportRunnable.
 * onVisibile queues its own report without calling the network. The isClick, isShow and isVisibile
 * flags let each report go out at most once per instance, and every report first writes this ad's
 * id and aic into the AdModel it holds.
 */
package com.jalvelio.juhe_sdk.model.natives;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.ak.android.engine.nav.NativeAd;
import com.jalvelio.adsdk.view.natives.DKNativeResponse;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.utils.HttpRequest;
import com.jalvelio.juhe_sdk.utils.LogUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.api.AdData;

import java.util.List;

public class NativeAdModel {

	/**
	 * The network's response object; its type must match adModel.getNa(), or the cast in
	 * onClick/onDisplay throws ClassCastException, which is caught and printed.
	 */
	private Object origin;
	private String iconUrl;
	private String title;
	private String description;
	private String imageUrl;
	/**
	 * These three flags are set once their report has been handled and are never reset, so
	 * repeated calls do nothing further.
	 */
	private boolean isClick = false;
	private boolean isShow = false;
	private boolean isVisibile = false;
	private AdModel adModel;
	/**
	 * Random value set by the adapters from the AdModel's aid; below 1 it stops click and display
	 * reports but not the visibility report.
	 */
	private double id;
	private String logoUrl;
	private String adLogoUrl;
	private boolean isApp;
	/**
	 * Set by the adapters to the MD5 of String.valueOf(id).
	 */
	private String aic;
	private boolean isAdAvailable;

	private List<String> multiPicUrls;

	/**
	 * Used only by the sogou touch listener in onDisplay; while null, touches are not forwarded.
	 */
	private AdClient adClient;

	public Object getOrigin() {
		return origin;
	}

	public void setOrigin(Object origin) {
		this.origin = origin;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public AdModel getAdModel() {
		return adModel;
	}

	public void setAdModel(AdModel adModel) {
		this.adModel = adModel;
	}

	public double getId() {
		return id;
	}

	public void setId(double id) {
		this.id = id;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getAdLogoUrl() {
		return adLogoUrl;
	}

	public void setAdLogoUrl(String adLogoUrl) {
		this.adLogoUrl = adLogoUrl;
	}

	public boolean isApp() {
		return isApp;
	}

	public void setApp(boolean isApp) {
		this.isApp = isApp;
	}

	public String getAic() {
		return aic;
	}

	public void setAic(String aic) {
		this.aic = aic;
	}

	public boolean isAdAvailable() {
		return isAdAvailable;
	}

	public void setAdAvailable(boolean adAvailable) {
		isAdAvailable = adAvailable;
	}

	public List<String> getMultiPicUrls() {
		return multiPicUrls;
	}

	public void setMultiPicUrls(List<String> multiPicUrls) {
		this.multiPicUrls = multiPicUrls;
	}

	public AdClient getAdClient() {
		return adClient;
	}

	public void setAdClient(AdClient adClient) {
		this.adClient = adClient;
	}

	public void onClick(View view) {
		boolean isClicked=false;
		try {
			if ("baidu".equals(adModel.getNa())) {
				NativeResponse nativeRes = (NativeResponse) origin;
				nativeRes.handleClick(view);
				isClicked = true;
			} else if ("gdt".equals(adModel.getNa())) {
				NativeADDataRef nativeADDataRef = (NativeADDataRef) origin;
				nativeADDataRef.onClicked(view);
				isClicked = true;
			} else if ("diankai".equals(adModel.getNa())) {
				DKNativeResponse dkNative = (DKNativeResponse) origin;
				dkNative.handleClick(view);
				isClicked = true;
			} else if ("qihu".equals(adModel.getNa())) {
				NativeAd nativeAd = (NativeAd) origin;
				// The view's context must be an Activity; otherwise the cast throws, the catch
				// below swallows it and no report is sent.
				nativeAd.onAdClick((Activity) view.getContext(),
						view);
				isClicked = true;
			} else if ("sogou".equals(adModel.getNa())) {
				AdData adData = (AdData) origin;
				adData.onAdClick((Activity) view.getContext());
				isClicked = true;
			} else{
				LogUtils.i("type can not find ");
			}


			// A report goes out only if a known network took the click and none was sent before;
			// an unknown network name only logs.
			if(isClicked&&!isClick) {
				// The flag is set before the id check, so with an id below 1 the click counts as
				// handled and later clicks neither report nor retry.
				isClick = true;

				if (getId()<1){
					return;
				}

				adModel.setAid(getId());
				adModel.setAic(getAic());

				// The report runs on the HttpRequest scheduler rather than the calling thread, and
				// carries the id as a string.
				HttpRequest.getHttpRequest(view.getContext()).getScheduler().execute(
						new AdViewManager.ReportRunnable(view.getContext(),
								"http://c.r.report.example/", adModel,
								String.valueOf(getId())));

			}



		} catch (Exception e) {
			// Any failure, such as a wrong origin type or a null adModel, ends here before the
			// flag is set, so a later call can try again.
			ThrowableExtension.printStackTrace(e);
		}
	}

	public void onDisplay(View view) {

		boolean isDisplay=false;
		try {

			if ("baidu".equals(adModel.getNa())) {
				NativeResponse nativeRes = (NativeResponse) origin;
				nativeRes.recordImpression(view);
				isDisplay = true;
			} else if ("gdt".equals(adModel.getNa())) {
				NativeADDataRef nativeADDataRef = (NativeADDataRef) origin;
				nativeADDataRef.onExposured(view);
				isDisplay = true;
			} else if ("diankai".equals(adModel.getNa())) {

				DKNativeResponse dkNative = (DKNativeResponse) origin;
				dkNative.recordImpression(view);
				isDisplay = true;
			} else if ("qihu".equals(adModel.getNa())) {
				final NativeAd nativeAd = (NativeAd) origin;
				nativeAd.onAdShowed(view);
				isDisplay = true;
			} else if ("sogou".equals(adModel.getNa())) {
				AdData adData = (AdData) origin;
				adData.onAdImpression(view.getContext());

				// This replaces any touch listener already on the view. Returning false leaves the
				// touch to the view, so its own click handling still runs.
				view.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						if(adClient==null){
							return false;
						}
						adClient.onTouch(motionEvent);

						return false;
					}
				});

				isDisplay = true;
			} else{
				LogUtils.i("type can not find ");
			}


			if(isDisplay&&!isShow) {
				// As in onClick, an id below 1 still marks the display as handled.
				isShow = true;

				if (getId()<1){
					return;
				}

				adModel.setAid(getId());
				adModel.setAic(getAic());

				HttpRequest.getHttpRequest(view.getContext()).getScheduler().execute(
						new AdViewManager.ReportRunnable(view.getContext(),
								"http://s.r.report.example/", adModel,
								String.valueOf(getId())));

			}



		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}

	}


	/**
	 * Unlike onClick and onDisplay, this calls no network, checks no id and has no try/catch, so a
	 * null adModel throws to the caller.
	 */
	public void onVisibile(View view) {

		if(!isVisibile) {
			isVisibile=true;

			adModel.setAid(getId());
			adModel.setAic(getAic());
			HttpRequest.getHttpRequest(view.getContext()).getScheduler().execute(
					new AdViewManager.ReportRunnable(view.getContext(),
							"http://sva.r.report.example/", adModel,
							String.valueOf(getId())));

		}
	}

}
