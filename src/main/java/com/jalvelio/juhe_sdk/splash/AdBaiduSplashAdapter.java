/*
 * Shows a splash ad through the com.baidu.mobads SplashAd and forwards its callbacks to the
 * adapter base. load registers under "baidu_spread" when SplashAdListener exists. initAdapter
 * stores the key and casts the registered context to Activity. handle fails at once when there is
 * no activity. Otherwise it sets the app sid from pid and constructs a SplashAd in the splash
 * manager's viewGroup with sid as the slot id.
 */
package com.jalvelio.juhe_sdk.splash;

import android.app.Activity;

import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.manager.AdViewSplashManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.baidu.mobads.AdView;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;

public class AdBaiduSplashAdapter extends AdViewAdapter {
    private Activity activity;
    private String key;

    public static void load(AdViewAdRegistry registry) {
        try {
            if (Class.forName("com.baidu.mobads.SplashAdListener") != null) {
                registry.registerClass(getPlatformName() + "_spread", AdBaiduSplashAdapter.class);
            }
        } catch (ClassNotFoundException e) {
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
        if (activity == null) {
            super.onAdFailed(key, adModel);
            return;
        }
        AdView.setAppSid(activity, this.adModel.getPid());
        SplashAdListener splashAdListener = new SplashAdListener() {
            @Override
            public void onAdPresent() {
                try {
                    onAdRecieved(key, adModel);
                    onAdDisplyed(key, adModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdDismissed() {
                try {
                    onAdClosed(key, adModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                try {
                    // The explicit AdBaiduSplashAdapter.this is required because this listener
                    // declares its own onAdFailed(String), which would otherwise shadow the
                    // adapter's two-argument method.
                    AdBaiduSplashAdapter.this.onAdFailed(key, adModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClick() {
                try {
                    AdBaiduSplashAdapter.this.onAdClick(key, adModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Constructing SplashAd is what starts the request. No reference is kept, and results
        // arrive only through splashAdListener.
        new SplashAd(activity, ((AdViewSplashManager)adViewManagerReference.get()).viewGroup, splashAdListener, adModel.getSid(), true);

    }
    private static String getPlatformName() {
        return "baidu";
    }
}
