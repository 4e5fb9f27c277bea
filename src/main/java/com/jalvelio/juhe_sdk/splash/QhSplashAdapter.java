/*
 * Connects a splash ad from the AKAD SDK to the aggregation framework. load registers the adapter
 * only when the SDK's native splash class can be found. initAdapter starts the SDK and gets the
 * host Activity. handle then creates an AdSplash in the splash manager's view group, with this
 * adapter as its listener. Each listener callback passes its event to the base class along with
 * the stored keySuffix and adModel.
 */
package com.jalvelio.juhe_sdk.splash;

import android.app.Activity;

import com.ak.android.shell.AKAD;
import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.manager.AdViewSplashManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.utils.LogUtils;

public class QhSplashAdapter extends AdViewAdapter implements
        AdSplash.SplashAdListener {
    private Activity activity;
    private String keySuffix;

    public static void load(AdViewAdRegistry registry) {

        try {

            // Class.forName throws when the class is absent rather than returning null, so it is
            // the catch, not the null check, that skips registration.
            Class<?> clazz = Class.forName("com.ak.android.engine.navsplash.NativeSplashAd");
            if (clazz != null) {
                registry.registerClass(getPlatformName() + "_spread", QhSplashAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        AKAD.initSdk(adViewManager.getContext(), true, true);

        super.initAdapter(adViewManager, adModel);
        keySuffix = adModel.getKeySuffix();
        activity = (Activity) adViewManager.getAdRationContext(keySuffix);
        AKAD.getNativeSplashAd(activity, this.adModel.getSid(), 1, null);
    }

    @Override
    protected void handle() {

        // With no Activity there is nothing to host the splash, so the slot fails at once.
        if (activity == null) {
            super.onAdFailed(keySuffix, adModel);
        } else {
            // The cast requires that this adapter is driven only by a splash manager whose
            // reference still resolves.
            new AdSplash(activity, ((AdViewSplashManager) adViewManagerReference.get()).viewGroup, adModel.getSid(), this);
        }
    }

    @Override
    public void onAdPresent() {

        try {
            // A present event counts as both received and displayed, reported in that order.
            // Exceptions from the base class are caught here.
            super.onAdRecieved(keySuffix, adModel);
            super.onAdDisplyed(keySuffix, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdDismissed() {
        try {
            super.onAdClosed(keySuffix, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdFailed(String msg) {
        LogUtils.i(msg);
        try {
            super.onAdFailed(keySuffix, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAdClick() {
        try {
            super.onAdClick(keySuffix, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getPlatformName() {
        return "qihu";
    }

}
