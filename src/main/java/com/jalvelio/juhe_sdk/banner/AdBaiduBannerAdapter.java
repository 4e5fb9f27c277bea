/*
 * Banner adapter for the Baidu mobads SDK, registered under "baidu_banner" only when
 * com.baidu.mobads.AdView can be loaded. initAdapter stores the key suffix and passes the model's
 * pid to the SDK's static setAppSid. handle then builds an AdView with the model's sid in the
 * manager's Activity, registers the adapter as its listener, and pushes the view into the
 * manager's container. SDK listener events are relayed to the base-class forwarding methods with
 * the stored suffix, and clean destroys what was created.
 */
package com.jalvelio.juhe_sdk.banner;

import android.app.Activity;
import android.content.Context;

import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.utils.LogUtils;
import com.baidu.mobads.AdService;
import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

public class AdBaiduBannerAdapter extends AdViewAdapter implements AdViewListener {
   
    private String keySuffix;
    private AdService adService = null;
    private AdView bannerView = null;

    public static void load(AdViewAdRegistry registry) {
        try {
            // Class.forName throws instead of returning null when the SDK is absent. The catch
            // then skips registration, so a "baidu_banner" suffix later resolves to no adapter.
            Class bannerViewClass = Class.forName("com.baidu.mobads.AdView");
            if (bannerViewClass != null) {
                registry.registerClass(getAdNetworkName() + "_banner", AdBaiduBannerAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        Context context = adViewManager.getContext();
        keySuffix = adModel.getKeySuffix();
        // A static call, not tied to any view. It happens here because handleAd runs initAdapter
        // before handle creates the AdView.
        AdView.setAppSid(context, adModel.getPid());
    }

    @Override
    public void handle() {
        LogUtils.i("Into Baidu");
        AdViewManager adViewManager = (AdViewManager) this.adViewManagerReference.get();

        if (adViewManager == null)
            return;
        // The context registered for this key is cast to Activity for the AdView constructor. When
        // it is null, no view is built and no callback fires.
        Activity context = (Activity) adViewManager.getAdRationContext(keySuffix);
        if (context != null) {
            bannerView = new AdView(context, AdSize.Banner, adModel.getSid());

            bannerView.setListener(this);
            // getView selects this key's container; pushSubView also receives the model.
            adViewManager.pushSubView(adViewManager.getView(adViewManager, keySuffix), bannerView, adModel);
        }
    }

    @Override
    public void onAdClick(JSONObject info) {
        try {
            LogUtils.i("Baidu  onAdClick>>>>>>>>>>" + info.toString());
            // The SDK's onAdClick(JSONObject) shares its name with the base method, so the super
            // prefix makes clear it targets the two-argument forwarding method.
            super.onAdClick(keySuffix, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFailed(String reason) {
        try {
            LogUtils.i("AdViewListener.onAdFailed, reason=" + reason);
            // As with clicks, super reaches the base class's onAdFailed(String, AdModel) rather
            // than this single-argument SDK callback.
            super.onAdFailed(keySuffix, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdReady(AdView adView) {
        try {
            AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
            if (adViewManager != null) {
                LogUtils.i("onAdReady");
                super.onAdReady(keySuffix, adModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdShow(JSONObject info) {
        try {
            LogUtils.i("onAdShow");
            LogUtils.i("onshow====" + info.toString());
            super.onAdDisplyed(keySuffix, adModel);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdSwitch() {
        // A banner switch is only logged; nothing is sent to the callback.
        LogUtils.i("onAdSwitch");
    }


    @Override
    public void onAdClose(JSONObject info) {
        try {
            super.onAdClosed(keySuffix, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clean() {
        // Each object is null-checked because clean can run before handle created anything, or
        // after handle found no Activity.
        try {
            LogUtils.i("clean");
            if(adService !=null)
            adService.destroy();
            if (bannerView != null)
                bannerView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getAdNetworkName() {
        return "baidu";
    }
}
