/*
 * Handles native ad requests for slot keys tagged with the "_native" suffix, through one shared
 * instance. requestAd registers the listener and queues a LoadAdRunnable on the scheduler. handle
 * then takes the active ad model, reports failure when there is no model or no network, and
 * otherwise builds and stores an adapter before queuing a request report. If handle throws,
 * rotatePriAd picks another model from the ration and posts a RequestPlatformAd to the handler,
 * which starts the cycle again.
 */
package com.jalvelio.juhe_sdk.manager;

import android.content.Context;

import com.jalvelio.juhe_sdk.SDKConfiguration;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.interfaces.AdViewNativeListener;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.model.AdRation;
import com.jalvelio.juhe_sdk.utils.LogUtils;
import com.jalvelio.juhe_sdk.utils.NetUtils;

import java.util.concurrent.TimeUnit;

public class AdViewNativeManager extends AdViewManager {

    private static AdViewNativeManager nativeManager;

    public AdViewNativeManager(Context context) {
        super(context);
    }

    /**
     * Creates the instance on first call only; later calls return it and ignore the context they
     * pass.
     */
    public static AdViewNativeManager getInstance(Context context) {
        if (nativeManager == null) {
            nativeManager = new AdViewNativeManager(context);
        }
        return nativeManager;
    }

    public void init(SDKConfiguration configuration, String key) {
        super.init(configuration, key, "_native");
    }


    /**
     * The listener is registered before the runnable is queued, so handle can find it under the
     * same key and suffix.
     */
    public void requestAd(Context context, String key, int adsCount, AdViewNativeListener listener) {
        setAdListener(key, "_native", listener);
        getScheduler().execute(new LoadAdRunnable(context, this, key, "_native", adsCount));
    }


    @Override
    protected void handle(String adkey) {
        try {
            AdModel admodel = getAcitveAd(adkey);
            AdViewNativeListener listener = (AdViewNativeListener) getAdInteface(adkey, "_native");

            if (admodel == null) {
                LogUtils.i("admodel is null");
                if (listener != null) {
                    // Gives the listener the bare slot key: replace strips every "_native", so
                    // "home_native" becomes "home".
                    listener.onAdFailed(adkey.replace("_native",""));
                }
                return;
            }

            if (!NetUtils.isNetworkAvailable(mContext)) {
                LogUtils.i("network is unavailable");
                if (listener != null) {
                    listener.onAdFailed(adkey.replace("_native",""));
                }
                return;
            }

            AdViewAdapter adapter = AdViewAdapter.handleAd(this, admodel, new AdInnerCallBack());
            if (adapter != null) {
                storeAdapter(adkey, adapter);

                // An aid of 0 or 1 keeps the stored adapter but sends no report; aid 2 and up is
                // reported, passed as a string.
                if (admodel.getAid() <= 1) {
                    return;
                }

                // report request
                getScheduler().execute(new ReportRunnable(getAdRationContext(adkey), "http://sr.r.adreport.example/", admodel, String.valueOf(admodel.getAid())));
            }
        } catch (Exception e) {
            e.printStackTrace();
            rotatePriAd(adkey);
        }
    }


    @Override
    protected void rotatePriAd(String key) {
        // Copies the replaced ad's count onto the newly picked model; if the pick is null, the
        // active ad becomes null and nothing is copied.
        AdModel admodel = getAdModel(getAdRation(key));
        if (admodel != null) {admodel.setCount(getAcitveAd(key).getCount());}
        getAdRation(key).setActiveAd(admodel);
        handler.post(new RequestPlatformAd(this, key));
    }

    @Override
    protected void rotateAd(String key) {
        AdRation ration = getAdRation(key);
        // Returns without rotating when no ration is stored for the key.
        if (ration == null) {return;}
        AdModel admodel = getAdModel(ration);
        getAdRation(key).setActiveAd(admodel);
        handler.post(new RequestPlatformAd(this, key));
    }

    @Override
    protected void rotateThreadedPri(String key, int time) {
        // time is in seconds; RotatePriAd runs on the scheduler after that delay.
        getScheduler().schedule(new RotatePriAd(this, key), time, TimeUnit.SECONDS);
    }

    @Override
    protected void rotateThreadedDelayed(String key) {
    }

}
