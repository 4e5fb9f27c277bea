/*
 * Runs interstitial ad slots, whose keys carry the "_instl" suffix. requestAd registers an
 * optional listener and queues a LoadAdRunnable. handle then creates an adapter for the active
 * AdModel and stores it without showing anything, while a missing model or network is reported
 * once through onAdFailed and is not retried. The public methods showAd, getInstlView,
 * reportImpression, reportClick and destoryInstlView each add the suffix, look up that stored
 * adapter and act on it, so they only take effect after handle has stored one for the slot.
 * Rotation posts RequestPlatformAd to the handler the same way banners do.
 */
package com.jalvelio.juhe_sdk.manager;

import android.content.Context;
import android.view.View;

import com.jalvelio.juhe_sdk.SDKConfiguration;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.interfaces.AdViewInterListener;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.model.AdRation;
import com.jalvelio.juhe_sdk.utils.LogUtils;
import com.jalvelio.juhe_sdk.utils.NetUtils;

import java.util.concurrent.TimeUnit;

public class AdViewInterManager extends AdViewManager {
    /**
     * Shared instance; the Context from the first getInstance call is kept.
     */
    private static AdViewInterManager adViewInterManager;


    public AdViewInterManager(Context context) {
        super(context);
    }


    public static AdViewInterManager getInstance(Context context) {
        if (adViewInterManager == null) {
            adViewInterManager = new AdViewInterManager(context);
        }
        return adViewInterManager;
    }

    public void init(SDKConfiguration sdkConfiguration, String slotId) {
        super.init(sdkConfiguration, slotId, "_instl");
    }

    /**
     * @param context  context
     * @param slotId   广告位Id
     * @param listener InerListener
     * @description 请求插屏广告
     */
    public void requestAd(Context context, String slotId, AdViewInterListener listener) {
        // The listener may be null, as the two-argument overload passes, and handle checks for
        // null before every callback.
        super.setAdListener(slotId, "_instl", listener);
        super.getScheduler().execute(new LoadAdRunnable(context, this, slotId, "_instl"));
    }

    public void requestAd(final Context context, String slotId) {
        requestAd(context, slotId, null);
    }


    @Override
    protected void rotatePriAd(String slotId) {
        AdRation adPriRation = super.getAdRation(slotId);
        AdModel adModel = super.getAdModel(adPriRation);
        super.getAdRation(slotId).setActiveAd(adModel);
        handler.post(new RequestPlatformAd(this, slotId));
    }

    @Override
    protected void rotateAd(final String slotId) {
        AdRation adRation = super.getAdRation(slotId);
        if (adRation == null) return;
        AdModel adModel = super.getAdModel(adRation);
        super.getAdRation(slotId).setActiveAd(adModel);
        handler.post(new RequestPlatformAd(this, slotId));
    }

    @Override
    protected void rotateThreadedPri(String slotId, int delay) {
        super.getScheduler().schedule(new RotatePriAd(this, slotId), delay, TimeUnit.SECONDS);
    }

    @Override
    protected void rotateThreadedDelayed(String slotId) {

    }

    @Override
    protected void handle(final String slotId) {
        try {
            AdModel adModel = super.getAcitveAd(slotId);
            AdViewInterListener adViewInterListener = (AdViewInterListener) super.getAdInteface(slotId, "_instl");
            if (adModel == null) {
                // Unlike banners, a missing model ends the request here with a failure callback
                // instead of a delayed retry.
                LogUtils.i("admoel is null");
                if (adViewInterListener != null) {
                    //回调AdFailed
                    adViewInterListener.onAdFailed(super.removeSuffix(slotId));
                }
            } else {
                if (!NetUtils.isNetworkAvailable(super.getContext())) {
                    LogUtils.i("network is unavailable");
                    if (adViewInterListener != null) {
                        adViewInterListener.onAdFailed(super.removeSuffix(slotId));
                    }
                } else {
                    if (super.getAcitveAd(slotId) != null) {
                        LogUtils.i("ad name=" + adModel.getNa());
                    }
                    // The adapter is not bound to any view; it is kept so that showAd or
                    // getInstlView can present it later.
                    AdViewAdapter adapter = AdViewAdapter.handleAd(this, adModel, new AdViewManager.AdInnerCallBack());
                    if (adapter != null) {
                        super.storeAdapter(slotId, adapter);
                        // As with banners, a report is sent only when getAid() exceeds 1, with the
                        // aid as its text.
                        if (adModel.getAid() > 1) {
                            super.getScheduler().execute(new ReportRunnable(super.getAdRationContext(slotId), "http://report.sdk.example/", adModel, String.valueOf(adModel.getAid())));
                        }
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception is not passed to the listener; the slot is retried once a new model is
            // picked, or reported through onAdFailed if none is picked.
            rotatePriAd(slotId);
        }
    }

    /**
     * @param slotId
     * @description 展示插屏广告
     */

    public void showAd(final Context context, String slotId) {
        // Lookup key "456" becomes "456_instl"; with no stored adapter the call only logs, and the
        // listener is not called.
        AdViewAdapter adViewAdapter = super.getAdViewAdapter(!slotId.endsWith("_instl") ? slotId + "_instl" : slotId);
        if (adViewAdapter != null) {
            LogUtils.i("showAd");
            adViewAdapter.showInstl(context);
        } else {
            LogUtils.i("Inter adapter is null");
        }
    }

    /**
     * @param slotId
     * @return
     * @description 获取广告视图View
     */
    public View getInstlView(String slotId) {
        AdViewAdapter adViewAdapter = super.getAdViewAdapter(!slotId.endsWith("_instl") ? slotId + "_instl" : slotId);
        if (adViewAdapter == null) {
            // Null until handle has stored an adapter for this slot.
            return null;
        }

        return adViewAdapter.getContentView();
    }

    /**
     * @param slotId
     * @description 上报展示
     */
    public void reportImpression(String slotId) {
        // The key is reassigned so that the adapter is given the suffixed form, e.g. "456_instl",
        // unlike the unsuffixed key the listener receives.
        slotId = !slotId.endsWith("_instl") ? slotId + "_instl" : slotId;
        AdViewAdapter adViewAdapter = super.getAdViewAdapter(slotId);
        if (adViewAdapter == null) {
            LogUtils.e("instl adapter is null report impression failed");
        } else {
            adViewAdapter.reportImpression(slotId);
        }
    }

    /**
     * @param slotId
     * @description 上报点击
     */
    public void reportClick(String slotId) {
        slotId = !slotId.endsWith("_instl") ? slotId + "_instl" : slotId;
        AdViewAdapter adViewAdapter = super.getAdViewAdapter(slotId);
        if (adViewAdapter == null) {
            LogUtils.e("instl adapter is null report click failed");
        } else {
            adViewAdapter.reportClick(slotId);
        }
    }

    /**
     * @param slotId
     * @description 销毁插屏广告
     */
    public void destoryInstlView(String slotId) {
        AdViewAdapter adViewAdapter = super.getAdViewAdapter(!slotId.endsWith("_instl") ? slotId + "_instl" : slotId);
        if (adViewAdapter != null) {
            // Only the adapter's clean is called; this method removes nothing from the adapter
            // store, so later lookups still return this adapter.
            adViewAdapter.clean();
        }
    }


}
