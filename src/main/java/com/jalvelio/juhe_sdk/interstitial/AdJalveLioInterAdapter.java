/*
 * Connects the JalveLio ad SDK's interstitial manager, registered as "diankai_instl", to the
 * adapter framework. initAdapter sets the SDK app key from the model's pid, handle creates a fresh
 * InterstitialAdManager for the sid and loads it with this class as OnAdListener, and the listener
 * methods forward to the base-class callbacks. The model's cnt counts failures across requests and
 * blocks new requests once it reaches ten, while isRecieved marks a loaded ad waiting for
 * showInstl.
 */
package com.jalvelio.juhe_sdk.interstitial;

import android.content.Context;

import com.jalvelio.adsdk.listener.OnAdListener;
import com.jalvelio.adsdk.view.AdManager;
import com.jalvelio.adsdk.view.interstitial.InterstitialAdManager;
import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.utils.LogUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class AdJalveLioInterAdapter extends AdViewAdapter implements OnAdListener {
    private InterstitialAdManager interstitialAdManager;
    private boolean isRecieved = false;
    private Context mContext = null;
    private String key;


    public static void load(AdViewAdRegistry registry) {
        try {
            // Presence is tested through the InterstitialAdView class rather than the manager
            // class that is actually used.
            Class<?> sdkClass = Class.forName("com.jalvelio.adsdk.view.interstitial.InterstitialAdView");
            if (sdkClass != null) {
                registry.registerClass(AdJalveLioInterAdapter.getPlatformName() + "_instl", AdJalveLioInterAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        key = this.adModel.getKeySuffix();
        mContext = adViewManager.getAdRationContext(key);
        AdManager.setAppKey(adModel.getPid());
    }

    @Override
    protected void handle() {
        // give up after too many failed requests
        if (this.adModel.getCnt() >= 10) {
            // cnt is raised in onFailure; after ten failures cnt is 10, so each later handle
            // reports failure at once without making a request.
            super.onAdFailed(key, adModel);
            return;
        }
        // Each call builds a new manager that replaces the previous one, and show uses whichever
        // is current.
        interstitialAdManager = new InterstitialAdManager(mContext, adModel.getSid());
        interstitialAdManager.setOnAdListener(this);
        interstitialAdManager.loadAd();
    }

    @Override
    public void showInstl(Context context) {
        try {
            if (isRecieved) {
                isRecieved = false;
                show();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // The base showInstl runs even when no ad was ready.
        super.showInstl(context);
    }

    private void show() {
        try {
            interstitialAdManager.showAd();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess() {
        LogUtils.i(">>>>>>>>>>>>>>onSuccess");
        try {
            isRecieved = true;
            super.onAdRecieved(key, adModel);
            // Shows at once if a show was requested before loading finished, clearing both flags
            // so it is not shown again.
            if (isShow) {
                isShow = false;
                isRecieved = false;
                show();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onFailure(String failureReason) {
        try {
            // Adds one failure to the model's count that handle checks against ten.
            adModel.setCnt(adModel.getCnt()+1);
            super.onAdFailed(key, adModel);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onClick(int clickAction) {
        try {
            // clickAction is not used; every click is reported the same way.
            super.onAdClick(key, adModel);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onShow() {
        try {
            // Unlike the GDT adapter, display is reported from the SDK's own onShow callback
            // rather than after show.
            super.onAdDisplyed(key, adModel);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void downloadSuccess() {

    }

    @Override
    public void onClose() {
        try {
            super.onAdClosed(key, adModel);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private static String getPlatformName() {
        return "diankai";
    }
}
