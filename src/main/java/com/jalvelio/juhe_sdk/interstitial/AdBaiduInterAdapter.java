/*
 * Adapts the Baidu interstitial SDK to the AdViewAdapter framework: load registers the class under
 * "baidu_instl", initAdapter resolves the key, activity and app id, handle creates and loads the
 * ad, and the SDK listener callbacks forward to the base class. The isReceived flag links loading
 * to showing, so a ready ad is shown either at once when a show is already pending or on the next
 * showInstl. Behaviour forks on the configured instlControlMode: UNSPECIFIED shows and reports
 * display directly, while any other mode keeps a RelativeLayout for the app to host.
 */
package com.jalvelio.juhe_sdk.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.SDKConfiguration;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.utils.LogUtils;
import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class AdBaiduInterAdapter extends AdViewAdapter implements InterstitialAdListener {
	private InterstitialAd interstitialAd;
	private Activity activity;
	private boolean isReceived = false;
	private RelativeLayout layout = null;
	private String key;
	
	
	public static void load(AdViewAdRegistry registry) {
		try {
			// Looking the listener class up by name means registration happens only when the Baidu
			// SDK is on the classpath; if it is missing the exception is printed and nothing is
			// registered.
			Class<?> sdkClass = Class.forName("com.baidu.mobads.InterstitialAdListener");
			if (sdkClass != null) {
				registry.registerClass(AdBaiduInterAdapter.getPlatformName()+"_instl", AdBaiduInterAdapter.class);
			}
		}catch (ClassNotFoundException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}
	

	@Override
	protected void handle() {
		// Relies on initAdapter having set activity and adModel first; the ad uses the model's sid
		// as its slot, while the pid was set as app sid.
		interstitialAd = new InterstitialAd(activity, adModel.getSid());
		interstitialAd.setListener(this);
		interstitialAd.loadAd();
	}
	
	@Override
	public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
		super.initAdapter(adViewManager, adModel);
		key = this.adModel.getKeySuffix();
		// The context stored for this key must be an Activity or this cast throws.
		activity = (Activity) adViewManager.getAdRationContext(key);
		AdView.setAppSid(activity, adModel.getPid());
	}

	@Override
	public void showInstl(Context context) {
		if (isReceived) {
			isReceived = false;
			// Outside UNSPECIFIED mode the host layout is made lazily so getContentView has
			// something to return.
			if(AdViewManager.getConfiguration().instlControlMode!=SDKConfiguration.InstlControlMode.UNSPECIFIED && layout==null){
				layout = new RelativeLayout(context);
			}
			show();
			
		}
		// The base showInstl runs whether or not an ad was ready.
		super.showInstl(context);
	}
	
	public void show(){
		try {
			interstitialAd.showAd(activity);
			// In UNSPECIFIED mode display is reported right after showAd; other modes rely on
			// reportImpression being called instead.
			if(AdViewManager.getConfiguration().instlControlMode==SDKConfiguration.InstlControlMode.UNSPECIFIED){
				super.onAdDisplyed(key, adModel);
				return;
			}
			if(layout!=null){
				try {
					// Expects the ad's WebView as the first child of the first child of layout;
					// any other shape throws here and is silently ignored.
					RelativeLayout adContainer = (RelativeLayout)layout.getChildAt(0);
					WebView webView = (WebView)adContainer.getChildAt(0);
					webView.setOnTouchListener(new View.OnTouchListener() {
			            @Override
			            public boolean onTouch(View v, MotionEvent event) {
			                LogUtils.i("reportImpressionAd");
			                int action = event.getAction();
			                // swallow scroll gestures on the ad's web view
			                return action == MotionEvent.ACTION_MOVE;
			            }
			        });
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}


	@Override
	public void reportClick(String adKey) {
		try {
			super.onAdClick(adKey, adModel);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}

	}

	@Override
	public void reportImpression(String adKey) {
		try {
			super.onAdDisplyed(adKey, adModel);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public View getContentView() {
		try {
			// Returns layout only once an ad has arrived or in UNSPECIFIED mode, and in
			// UNSPECIFIED mode layout may still be null.
			if (isReceived || AdViewManager.getConfiguration().instlControlMode==SDKConfiguration.InstlControlMode.UNSPECIFIED) {
				return layout;
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return null;
	}
	
	@Override
	public void onAdReady() {
		try {
			LogUtils.i("onAdReady");
			isReceived = true;
			super.onAdRecieved(key, adModel);
			if(AdViewManager.getConfiguration().instlControlMode!=SDKConfiguration.InstlControlMode.UNSPECIFIED){
				if(layout == null){
					layout = new RelativeLayout(activity);
				}
				LogUtils.i("You've setted USERCONTROL Mode,please care about onRecieved interface's result or handle getContentView() method");
				
			}else{
				// isShow set here means a show was asked for before the ad was ready, so both
				// flags are cleared and the ad is shown now.
				if(isShow){
					isReceived = false;
					isShow = false;
					show();
				}
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	};


	@Override
	public void onAdClick(InterstitialAd ad) {
		try {
			LogUtils.i("onAdClick");
			super.onAdClick(key, adModel);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}

	}


	@Override
	public void onAdDismissed() {
		try {
			LogUtils.i("onAdDismissed");
			super.onAdClosed(key, adModel);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}


	@Override
	public void onAdFailed(String message) {
		try {
			LogUtils.i("onAdFiled  " + message);
			super.onAdFailed(key, adModel);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}


	@Override
	public void onAdPresent() {
		
	}
	private static String getPlatformName(){
		return "baidu";
	}
}
