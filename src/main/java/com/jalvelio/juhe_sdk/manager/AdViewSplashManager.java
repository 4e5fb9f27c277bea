/*
 * Handles splash ads keyed with the "_spread" suffix. requestAd keeps the host ViewGroup and
 * queues a LoadAdRunnable. handle checks for a model and network, then builds and stores an
 * adapter and reports the request. On an exception it falls back to rotateAd, which chooses
 * another model from the ration and posts a RequestPlatformAd to the handler. timeoutReport sends
 * a separate report for the active ad. destory removes the splash views and drops the held
 * ViewGroup.
 */
package com.jalvelio.juhe_sdk.manager;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvelio.juhe_sdk.SDKConfiguration;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.interfaces.AdViewSplashListener;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.model.AdRation;
import com.jalvelio.juhe_sdk.utils.NetUtils;

import java.util.concurrent.TimeUnit;

public class AdViewSplashManager extends AdViewManager{

    private static AdViewSplashManager splashManager;
    /**
     * Holds the container passed to the latest requestAd until destory clears it.
     */
    public ViewGroup viewGroup;

    public AdViewSplashManager(Context context) {
        super(context);
    }

    /**
     * Only the first call's context builds the instance; later calls get that same object back.
     */
    public static AdViewSplashManager getInstance(Context context) {
        if (splashManager == null) {
            splashManager = new AdViewSplashManager(context);
        }
        return splashManager;
    }

    public void init(SDKConfiguration configuration, String key) {
        super.init(configuration, key, "_spread");
    }

    public void requestAd(Context context, String key, ViewGroup viewGroup, AdViewSplashListener listener) {
        // Overwrites any container from an earlier request before the load is queued.
        this.viewGroup = viewGroup;
        setAdListener(key, "_spread", listener);
        getScheduler().execute(new LoadAdRunnable(context, this, key, "_spread"));
    }

    @Override
    protected void handle(String adkey) {
        try{
            AdModel admodel = getAcitveAd(adkey);
            AdViewSplashListener listener = (AdViewSplashListener) getAdInteface(adkey, "_spread");

            if (admodel == null) {
                if (listener != null) {
                    // Unlike the native managers, the listener gets a fixed reason text here
                    // rather than the slot key.
                    listener.onAdFailed("ad model is null");
                }
                return;
            }

            if (!NetUtils.isNetworkAvailable(getContext())) {
                if (listener != null) {
                    listener.onAdFailed("network not available");
                }
                return;
            }

            AdViewAdapter adapter = AdViewAdapter.handleAd(this, admodel, new AdInnerCallBack());
            if (adapter != null) {
                storeAdapter(adkey, adapter);

                // Only models with an aid above 1 are reported, with the aid sent as a string.
                if (admodel.getAid() <= 1) {
                    return;
                }

                // report request
                getScheduler().execute(new ReportRunnable(getAdRationContext(adkey), "http://sr.r.adreport.example/", admodel, String.valueOf(admodel.getAid())));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failing splash load moves on through rotateAd, which returns quietly when the key
            // has no ration.
            rotateAd(adkey);
        }

    }

    @Override
    protected void rotatePriAd(String key) {
        // Picks a new model from the ration for this key and posts a fresh platform request for
        // it.
        AdModel admodel = getAdModel(getAdRation(key));
        getAdRation(key).setActiveAd(admodel);
        handler.post(new RequestPlatformAd(this, key));
    }

    @Override
    protected void rotateAd(String key) {
        AdRation ration = getAdRation(key);
        if (ration == null) {return;}
        AdModel admodel = getAdModel(ration);
        getAdRation(key).setActiveAd(admodel);
        handler.post(new RequestPlatformAd(this, key));
    }

    @Override
    protected void rotateThreadedPri(String key, int time) {
        getScheduler().schedule(new RotatePriAd(this, key), time, TimeUnit.SECONDS);
    }

    /**
     * Empties the container before dropping it; a second call does nothing because the field is
     * then null.
     */
    public void destory() {
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            viewGroup = null;
        }
    }

    /**
     * Sends the overtime report to its own endpoint, and only when there is an active model with
     * an aid above 1.
     */
    public void timeoutReport(String key) {
        AdModel admodel = getAcitveAd(key);
        if (admodel == null || admodel.getAid() <= 1){
            return;
        }
        // report overtime
        getScheduler().execute(new ReportRunnable(getAdRationContext(key), "http://srt.r.adreport.example/", admodel, String.valueOf(admodel.getAid())));
    }

    @Override
    protected void rotateThreadedDelayed(String key) {
    }

}
