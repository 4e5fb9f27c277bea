/*
 * Banner adapter for the com.qq.e BannerView SDK, registered under "gdt_banner" when that class
 * can be loaded. initAdapter only keeps the key suffix. handle creates the view in the manager's
 * Activity with both pid and sid, sets a refresh interval of 30, attaches an anonymous listener,
 * starts loading and adds the view to the manager's container. A clicked flag shared by the
 * listener callbacks stops later refreshes from being reported once the user has clicked.
 */
package com.jalvelio.juhe_sdk.banner;

import android.app.Activity;

import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.utils.LogUtils;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

public class AdGdtBannerAdapter extends AdViewAdapter {
    private BannerView bannerView;
    private String keySuffix;
    /**
     * Set in onADClicked and read in onADReceiv. Nothing in this class resets it, so it holds for
     * the adapter's lifetime.
     */
    private boolean clicked = false;
    public static void load(AdViewAdRegistry registry) {
        try {
            Class bannerViewClass = Class.forName("com.qq.e.ads.banner.BannerView");
            if (bannerViewClass != null) {
                registry.registerClass(getAdNetworkName() + "_banner", AdGdtBannerAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void handle() {
        LogUtils.i("handle GDT");
        AdViewManager adViewManager = (AdViewManager) this.adViewManagerReference.get();

        if (adViewManager == null)
            return;
        Activity context = (Activity) adViewManager.getAdRationContext(keySuffix);
        if (context != null) {
            // Both pid and sid go to the view constructor, so no SDK-wide setup is needed in
            // initAdapter.
            bannerView = new BannerView(context, ADSize.BANNER, adModel.getPid(), adModel.getSid());

            bannerView.setRefresh(30);
            bannerView.setADListener(new AbstractBannerADListener() {
                @Override
                public void onNoAD(AdError error) {
                    LogUtils.i("onNoAD===" + error.getErrorCode() + error.getErrorMsg());
                    try {
                       // Inside the anonymous listener, these unqualified calls reach the
                       // adapter's inherited two-argument forwarding methods.
                       onAdFailed(keySuffix, adModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onADReceiv() {
                    LogUtils.i("onADReceiv===");
                    try {
                        // once clicked, refreshed banners are not reported again
                        if (!clicked) {
                            onAdReady(keySuffix, adModel);
                            onAdDisplyed(keySuffix, adModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onADClicked() {
                    LogUtils.i("onADClicked===");
                    // super here is the listener's base class, not the adapter.
                    super.onADClicked();
                    try {
                        onAdClick(keySuffix,adModel);
                        // The flag is set after the click is reported, so the click itself is
                        // still delivered.
                        clicked = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            bannerView.loadAD();


            // Unlike the other banner adapters, this one uses addSubView and passes the key suffix
            // instead of the model.
            adViewManager.addSubView(adViewManager.getView(adViewManager,keySuffix), bannerView, keySuffix);
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        keySuffix = adModel.getKeySuffix();

    }

    @Override
    public void clean() {
        super.clean();
        try {
            if (bannerView != null)
                bannerView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private static String getAdNetworkName() {
        return "gdt";
    }
}
