/*
 * Runs banner ad slots, whose keys carry the "_banner" suffix. requestAd registers the slot's
 * listener and queues a LoadAdRunnable on the shared scheduler. handle(slotId) then either shows
 * the slot's active AdModel through a new adapter bound into the slot's AdViewLayout, or picks
 * another model and tries again later. The rotate methods choose a new active model from the
 * slot's AdRation and post RequestPlatformAd to the handler, and the threaded variants schedule
 * RotatePriAd on the scheduler after a delay in seconds. scheduledFutureMap lets a later handle
 * call cancel a pending delayed rotation for the same slot.
 */
package com.jalvelio.juhe_sdk.manager;

import android.content.Context;

import com.jalvelio.juhe_sdk.SDKConfiguration;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.interfaces.AdViewBannerListener;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.model.AdRation;
import com.jalvelio.juhe_sdk.utils.LogUtils;
import com.jalvelio.juhe_sdk.utils.NetUtils;
import com.jalvelio.juhe_sdk.view.AdViewLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AdViewBannerManager extends AdViewManager {

    /**
     * Shared instance; the first Context passed to getInstance is the one kept, and later contexts
     * are ignored.
     */
    private static AdViewBannerManager mAdViewBannerManager;
    /**
     * Holds, per slot key, only the latest future from rotateThreadedDelayed; futures from
     * rotateThreadedPri are not stored here and so are never cancelled by handle.
     */
    private Map<String, ScheduledFuture> scheduledFutureMap = new HashMap<>();

    public AdViewBannerManager(Context context) {
        super(context);
    }

    public static AdViewBannerManager getInstance(Context context) {
        if (mAdViewBannerManager == null) {
            mAdViewBannerManager = new AdViewBannerManager(context);
        }
        return mAdViewBannerManager;
    }


    public void init(SDKConfiguration sdkConfiguration, String slotId) {
        super.init(sdkConfiguration, slotId, "_banner");
    }

    @Override
    protected void handle(final String slotId) {
        try {
            AdModel adModel = super.getAcitveAd(slotId);
            // With no active model, a model is picked from the ration and made active, but it is
            // not shown now; the slot is handled again after the 5-second delayed rotation.
            if (adModel == null) {
                //如果获取不到AdModel，则重新选取AdModel并延迟调度
                LogUtils.i("adModel is null");
                AdModel configAdModel = super.getAdModel(super.getAdRation(slotId));
                super.getAdRation(slotId).setActiveAd(configAdModel);
                rotateThreadedDelayed(slotId);
            } else {
                // Without a network the slot is retried in 5 seconds, and no adapter is created.
                if (!NetUtils.isNetworkAvailable(super.getContext())) {
                    LogUtils.i("network is unavailable");
                    rotateThreadedPri(slotId, 5);
                } else {

                    if (super.getAcitveAd(slotId) != null) {
                        LogUtils.i("ad name=" + adModel.getNa());
                    }

                    // Cancels a still-pending delayed rotation, interrupting it if it is running,
                    // so that two rotations for the same slot do not overlap.
                    if (scheduledFutureMap.get(slotId) != null && !scheduledFutureMap.get(slotId).isDone()) {
                        scheduledFutureMap.get(slotId).cancel(true);
                    }
                    AdViewLayout currentView = super.getView(this, slotId);
                    //如果创建View失败，则回调onAdFailed
                    if (currentView == null) {
                        AdViewBannerListener adViewBannerListener = (AdViewBannerListener) super.getAdInteface(slotId, "_banner");
                        if (adViewBannerListener != null) {
                            //回调onAdFailed
                            adViewBannerListener.onAdFailed(slotId.replace("_banner", ""));
                        }
                        return;
                    }
                    AdViewAdapter currAdapter = super.getAdViewAdapter(slotId);
                    // A stopped adapter whose view is hidden ends the rotation for this slot,
                    // because nothing is rescheduled.
                    if (currAdapter != null && currAdapter.isBannerStoped() && !currentView.isShown()) {
                        return;
                    }
                    //如果view没有显示，则通过延迟线程调度，否则直接请求此平台广告
                    if (!currentView.isShown()) {
                        // Hidden view: the request waits 5 seconds and is recorded in
                        // scheduledFutureMap.
                        rotateThreadedDelayed(slotId);
                    } else {
                        AdViewManager.AdInnerCallBack callBack = new AdViewManager.AdInnerCallBack();
                        //创建adapter,触发此平台的广告展示
                        AdViewAdapter newAdapter = AdViewAdapter.handleAd(this, adModel, callBack);
                        if (newAdapter != null) {
                            //更新adapter对应的展示view
                            currentView.updateInterface(newAdapter, callBack);
                            // Stores the adapter so that getAdViewAdapter finds it on the next
                            // pass and can read its stopped state.
                            super.storeAdapter(slotId, newAdapter);
                            // Reports only when getAid() is above 1: aid 1 sends nothing, and aid
                            // 2 sends a report with "2".
                            if (adModel.getAid() > 1) {
                                super.getScheduler().execute(new ReportRunnable(super.getAdRationContext(slotId), "http://report.sdk.example/", adModel, String.valueOf(adModel.getAid())));
                            }
                        }

                    }

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the steps above falls back to choosing another model through
            // rotatePriAd.
            rotatePriAd(slotId);
        }

    }

    @Override
    protected void rotatePriAd(String slotId) {
        AdRation adPriRation = super.getAdRation(slotId);
        AdModel adModel = super.getAdModel(adPriRation);
        // No model chosen means nothing is posted, so the slot stays idle until something calls it
        // again.
        if (adModel == null) return;
        super.getAdRation(slotId).setActiveAd(adModel);
        handler.post(new RequestPlatformAd(this, slotId));
    }

    @Override
    protected void rotateAd(String slotId) {
        AdRation adRation = super.getAdRation(slotId);
        if (adRation == null) return;
        AdModel adModel = super.getAdModel(adRation);
        // Unlike rotatePriAd, this sets the active model and posts even when getAdModel returns
        // null; only a missing ration stops it.
        super.getAdRation(slotId).setActiveAd(adModel);
        handler.post(new RequestPlatformAd(this, slotId));
    }

    @Override
    protected void rotateThreadedPri(String slotId, int delay) {
        super.getScheduler().schedule(new RotatePriAd(this, slotId), delay, TimeUnit.SECONDS);
    }

    @Override
    protected void rotateThreadedDelayed(String slotId) {
        ScheduledFuture scheduledFuture = super.getScheduler().schedule(new RotatePriAd(this, slotId), 5, TimeUnit.SECONDS);
        // Replaces any earlier future for the slot, so only the newest one can be cancelled.
        scheduledFutureMap.put(slotId, scheduledFuture);
    }


    public void requestAd(Context context, String slotId, AdViewBannerListener bannerListener) {
        // The listener is registered before the load is queued, so handle can look it up for
        // onAdFailed.
        super.setAdListener(slotId, "_banner", bannerListener);
        super.getScheduler().execute(new LoadAdRunnable(context, this, slotId, "_banner"));
    }

    /**
     * @param context
     * @param slotId
     * @description 根据slotId获取广告视图View
     */
    public AdViewLayout getAdViewLayout(Context context, String slotId) {
        // Normalises the key: "123" becomes "123_banner", and "123_banner" is left unchanged.
        return super.getView(context, this, !slotId.endsWith("_banner") ? slotId + "_banner" : slotId);
    }
}
