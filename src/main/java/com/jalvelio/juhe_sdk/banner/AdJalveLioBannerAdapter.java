/*
 * Banner adapter registered under "diankai_banner" when com.jalvelio.adsdk.view.banner.BannerView
 * can be loaded, built around AdBannerManager. initAdapter stores the key suffix and passes the
 * model's pid to AdManager.setAppKey. handle creates the manager in the Activity for that key,
 * registers the adapter as its listener, and pushes the manager's banner view into the container.
 * A failure count kept on the model is raised in onFailure, and once it reaches 10, handle reports
 * failure without loading.
 */
package com.jalvelio.juhe_sdk.banner;

import android.app.Activity;
import android.view.View;

import com.jalvelio.adsdk.listener.OnAdListener;
import com.jalvelio.adsdk.view.AdManager;
import com.jalvelio.adsdk.view.banner.AdBannerManager;
import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.utils.LogUtils;

public class AdJalveLioBannerAdapter extends AdViewAdapter implements OnAdListener {

    private String key ;
    private AdBannerManager adBannerManager;

    public static void load(AdViewAdRegistry registry) {
        try {
            Class bannerViewClass = Class.forName("com.jalvelio.adsdk.view.banner.BannerView");
            if (bannerViewClass != null) {
                registry.registerClass(getPlatformName() + "_banner", AdJalveLioBannerAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        key = adModel.getKeySuffix();
        AdManager.setAppKey(adModel.getPid());
    }

    @Override
    protected void handle() {
        LogUtils.i("Into diankai");
        AdViewManager adViewManager = (AdViewManager) this.adViewManagerReference.get();

        if (adViewManager == null)
            return;
        LogUtils.i("cnt===" + adModel.getCnt());
        // give up after too many failed attempts
        if (adModel.getCnt() >= 10) {
            super.onAdFailed(key, adModel);
            return;
        }
        // If no Activity is registered for the key, nothing is created and no callback fires.
        Activity context = (Activity) adViewManager.getAdRationContext(key);
        if (context != null) {
            adBannerManager = new AdBannerManager(context, adModel.getSid());

            adBannerManager.setOnAdListener(this);
            View bannerView = adBannerManager.getBannerView();
            adViewManager.pushSubView(adViewManager.getView(adViewManager, key), bannerView, adModel);
        }
    }

    @Override
    public void clean() {
        try {
            if (adBannerManager != null)
                adBannerManager.onDestory();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static String getPlatformName() {
        return "diankai";
    }

    @Override
    public void onShow() {
        try {
            super.onAdDisplyed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * downloadSuccess, onRequest and onSuccess are ignored; only show, failure, click and close
     * reach the callback.
     */
    @Override
    public void downloadSuccess() {
    }

    @Override
    public void onRequest() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(String failureReason) {
        try {
            // The count is raised before reporting, so the callback already sees the new value.
            adModel.setCnt(adModel.getCnt() + 1);
            super.onAdFailed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(int clickAction) {


        try {
            super.onAdClick(key, adModel);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClose() {
        try {
            super.onAdClosed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
