/*
 * Shows a splash ad with SplashAD and implements its listener directly, forwarding events to the
 * adapter base. load registers under "gdt_spread" when SplashAD is present. initAdapter stores the
 * key and the registered context cast to Activity. handle fails at once when there is no activity.
 * Otherwise, creating SplashAD in the splash manager's viewGroup with pid and sid starts the
 * request, and the callbacks below report the outcome.
 */
package com.jalvelio.juhe_sdk.splash;

import android.app.Activity;

import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.manager.AdViewSplashManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class AdGdtSplashAdapter extends AdViewAdapter implements SplashADListener {
    private Activity activity;
    private String key;
    private SplashAD splashAd;

    public static void load(AdViewAdRegistry registry) {
        try {
            if (Class.forName("com.qq.e.ads.splash.SplashAD") != null) {
                registry.registerClass(getPlatformName() + "_spread", AdGdtSplashAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        this.key = adModel.getKeySuffix();
        this.activity = (Activity) adViewManager.getAdRationContext(key);
    }

    @Override
    protected void handle() {

        // Reporting failure here ends the attempt, since no SplashAD is created.
        if (activity == null) {
            super.onAdFailed(key, adModel);
            return;
        }
        splashAd = new SplashAD(activity, ((AdViewSplashManager)adViewManagerReference.get()).viewGroup, adModel.getPid(), adModel.getSid(), this);

    }

    @Override
    public void onADDismissed() {
        try {
            super.onAdClosed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        try {
            super.onAdFailed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onADPresent() {
        try {
            // A presented splash is reported as received and then displayed, in that order.
            super.onAdRecieved(key, adModel);
            super.onAdDisplyed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onADClicked() {
        try {
            super.onAdClick(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {

    }

    private static String getPlatformName() {
        return "gdt";
    }
}
