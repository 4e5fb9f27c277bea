/*
 * Wraps the GDT interstitial SDK for the adapter framework. initAdapter builds the InterstitialAD
 * from the model's pid and sid, handle attaches a listener that turns SDK events into base-class
 * callbacks and starts the load, and showInstl or a pending isShow request calls show. isReceived
 * records that a loaded ad has not yet been shown and is cleared before each show, so one load
 * leads to one show.
 */
package com.jalvelio.juhe_sdk.interstitial;

import android.app.Activity;
import android.content.Context;

import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.utils.LogUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;

public class AdGdtInterAdapter extends AdViewAdapter {
    private boolean isReceived = false;
    private InterstitialAD interstitialAD = null;
    private Activity activity;
    private String key;


    public static void load(AdViewAdRegistry registry) {
        try {
            Class<?> sdkClass = Class.forName("com.qq.e.ads.interstitial.InterstitialAD");
            if (sdkClass != null) {
                // Registered as "gdt_instl" only when the SDK's InterstitialAD class can be
                // loaded.
                registry.registerClass(AdGdtInterAdapter.getPlatformName() + "_instl", AdGdtInterAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        key = this.adModel.getKeySuffix();
        activity = (Activity) adViewManager.getAdRationContext(key);
        LogUtils.i("pid==" + adModel.getPid() + "====sid===" + adModel.getSid());
        // Requires the context stored for this key to be an Activity; pid and sid are passed to
        // the SDK in that order.
        interstitialAD = new InterstitialAD(activity, this.adModel.getPid(), this.adModel.getSid());
    }

    @Override
    protected void handle() {
        // If initAdapter has not run, the object is null and handle does nothing, so no result
        // callback fires.
        if (interstitialAD != null) {
            interstitialAD.setADListener(new AbstractInterstitialADListener() {
                @Override
                public void onADReceive() {
                    LogUtils.i(">>>>>>>onADReceive==");
                    isReceived = true;
                    AdGdtInterAdapter.this.onAdRecieved(key, adModel);
                    // A show requested before the ad arrived is honoured here, with both flags
                    // cleared first so the ad is not shown a second time by showInstl.
                    if (isShow) {
                        isReceived = false;
                        isShow = false;
                        AdGdtInterAdapter.this.show();
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    LogUtils.i(">>>>>>>onNoAd==" + adError.getErrorCode() + adError.getErrorMsg());
                    try {
                        AdGdtInterAdapter.this.onAdFailed(key, adModel);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                @Override
                public void onADClicked() {
                    LogUtils.i("=====onADClicked");
                    try {
                        AdGdtInterAdapter.this.onAdClick(key, adModel);
                        // The popup is closed as soon as the click has been reported.
                        interstitialAD.closePopupWindow();
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                @Override
                public void onADClosed() {
                    LogUtils.i("========onADClosed");
                    try {
                        AdGdtInterAdapter.this.onAdClosed(key, adModel);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            });
            interstitialAD.loadAD();
        }
    }

    @Override
    public void showInstl(Context context) {
        try {
            if (isReceived) {
                isReceived = false;
                show();
            }
            // The base showInstl runs whether or not an ad was ready.
            super.showInstl(context);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void show() {
        try {
            interstitialAD.show();
            // Display is reported as soon as show returns, without waiting for an SDK callback; if
            // show throws, no display is reported.
            super.onAdDisplyed(key, adModel);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void clean() {
        super.clean();
    }

    private static String getPlatformName() {
        return "gdt";
    }

}
