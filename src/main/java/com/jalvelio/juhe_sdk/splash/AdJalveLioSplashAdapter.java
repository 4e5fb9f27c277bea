/*
 * Shows a splash ad from the com.jalvelio.adsdk SDK inside the splash manager's container and reports
 * its events to the adapter base. initAdapter stores the key and context and sets the SDK app key
 * from pid, so it must run before handle. handle fails at once when there is no context or after
 * ten recorded failures. Otherwise it creates a SplashAd in the AdViewSplashManager's viewGroup,
 * with a listener that maps show, click, close and failure to the base callbacks.
 */
package com.jalvelio.juhe_sdk.splash;

import android.content.Context;

import com.jalvelio.adsdk.listener.OnAdListener;
import com.jalvelio.adsdk.view.AdManager;
import com.jalvelio.adsdk.view.splash.SplashAd;
import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.manager.AdViewSplashManager;
import com.jalvelio.juhe_sdk.model.AdModel;

public class AdJalveLioSplashAdapter extends AdViewAdapter {
    private Context mContext;
    private String key;
    public static void load(AdViewAdRegistry registry) {
        try {
            if (Class.forName("com.jalvelio.adsdk.view.splash.SplashAd") != null) {
                registry.registerClass(getPlatformName() + "_spread", AdJalveLioSplashAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        this.key = adModel.getKeySuffix();
        this.mContext = adViewManager.getAdRationContext(key);
        AdManager.setAppKey(adModel.getPid());
    }

    @Override
    protected void handle() {
        if (mContext == null) {
            super.onAdFailed(key, adModel);
            return;
        }
        // cnt counts failures reported by this adapter on the same AdModel. Once it reaches 10,
        // for example after ten onFailure calls, no further SDK request is made.
        if(adModel.getCnt()>=10){
            super.onAdFailed(key, adModel);
            return;
        }
        OnAdListener onAdListener = new OnAdListener() {
            @Override
            public void onRequest() {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String failureReason) {
                try {
                    // The counter is raised before reporting, so the next handle call on this
                    // model sees the new count.
                    adModel.setCnt(adModel.getCnt()+1);
                    onAdFailed(key,adModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onShow() {
                try {
                    onAdDisplyed(key,adModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void downloadSuccess() {

            }

            @Override
            public void onClick(int clickAction) {
                try {
                    onAdClick(key,adModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onClose() {
                try {
                    onAdClosed(key,adModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The manager behind adViewManagerReference is cast to AdViewSplashManager, so this
        // adapter works only under a splash manager whose viewGroup hosts the ad.
        new SplashAd(mContext,((AdViewSplashManager)adViewManagerReference.get()).viewGroup,adModel.getSid()).setOnAdListener(onAdListener);
    }

    private static String getPlatformName() {
        return "diankai";
    }
}
