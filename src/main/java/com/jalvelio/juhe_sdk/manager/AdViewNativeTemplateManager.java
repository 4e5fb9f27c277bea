/*
 * Handles native template ads: the same request, fail and rotate cycle as the plain native
 * manager, but keyed with the "_nativetemp" suffix and carrying a width and height. requestAd
 * registers the listener and queues a LoadAdRunnable. handle fails fast or builds an adapter and
 * stores it under the suffixed key. showNativeView later looks that stored adapter up and hands it
 * a container view and a template model to fill. A failure inside handle falls back to
 * rotatePriAd, which selects another model and posts a new platform request to the handler.
 */
package com.jalvelio.juhe_sdk.manager;

import android.content.Context;
import android.view.View;

import com.jalvelio.juhe_sdk.SDKConfiguration;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.interfaces.AdViewNativeTempListener;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.model.natives.NativeTempModel;
import com.jalvelio.juhe_sdk.utils.LogUtils;
import com.jalvelio.juhe_sdk.utils.NetUtils;

import java.util.concurrent.TimeUnit;

public class AdViewNativeTemplateManager extends AdViewManager {

    private static AdViewNativeTemplateManager nativeManager;
    public NativeTempModel model;

    public AdViewNativeTemplateManager(Context context) {
        super(context);
    }

    /**
     * Builds the instance on first call only; the context given on later calls is not used.
     */
    public static AdViewNativeTemplateManager getInstance(Context context) {
        if (nativeManager == null) {
            nativeManager = new AdViewNativeTemplateManager(context);
        }
        return nativeManager;
    }

    public void init(SDKConfiguration configuration, String key) {
        super.init(configuration, key, "_nativetemp");
    }


    /**
     * width and height go into the LoadAdRunnable together with adsCount; the listener is stored
     * first so handle can find it.
     */
    public void requestAd(Context context, String key, int width, int height, int adsCount, AdViewNativeTempListener listener) {
        setAdListener(key, "_nativetemp", listener);
        getScheduler().execute(new LoadAdRunnable(context, this, key, "_nativetemp",width, height, adsCount));
    }


    @Override
    protected void handle(String adkey) {
        try {
            AdModel admodel = getAcitveAd(adkey);
            AdViewNativeTempListener listener = (AdViewNativeTempListener) getAdInteface(adkey, "_nativetemp");

            if (admodel == null) {
                LogUtils.i("admodel is null");
                if (listener != null) {
                    // Strips every "_nativetemp" from the key, so "feed_nativetemp" reaches the
                    // listener as "feed".
                    listener.onAdFailed(adkey.replace("_nativetemp",""));
                }
                return;
            }

            if (!NetUtils.isNetworkAvailable(mContext)) {
                LogUtils.i("network is unavailable");
                if (listener != null) {
                    listener.onAdFailed(adkey.replace("_nativetemp",""));
                }
                return;
            }

            AdViewAdapter adapter = AdViewAdapter.handleAd(this, admodel, new AdInnerCallBack());
            if (adapter != null) {
                storeAdapter(adkey, adapter);

                // Only models with an aid above 1 get a request report; the adapter stays stored
                // either way.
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

    /**
     * Accepts a slot id with or without the suffix: "feed" and "feed_nativetemp" both resolve to
     * the key "feed_nativetemp". Does nothing when handle has not stored an adapter for that key,
     * so it has an effect only after a successful request.
     */
    public void showNativeView(View container, NativeTempModel model, String slotId) {
        String key = slotId;
        if (!slotId.endsWith("_nativetemp")){
           key = slotId + "_nativetemp";
        }
        AdViewAdapter adapter = getAdViewAdapter(key);
        if (adapter == null){return;}
        adapter.setNativeTemp(container,model);
    }

    @Override
    protected void rotatePriAd(String key) {
        // Unlike the plain native manager, no count is copied from the previous active ad to the
        // new pick.
        AdModel admodel = getAdModel(getAdRation(key));
        getAdRation(key).setActiveAd(admodel);
        handler.post(new RequestPlatformAd(this, key));
    }

    @Override
    protected void rotateAd(String key) {
        AdModel admodel = getAdModel(getAdRation(key));
        getAdRation(key).setActiveAd(admodel);
        handler.post(new RequestPlatformAd(this, key));
    }

    @Override
    protected void rotateThreadedPri(String key, int time) {
        // Schedules RotatePriAd on the scheduler after time seconds.
        getScheduler().schedule(new RotatePriAd(this, key), time, TimeUnit.SECONDS);
    }

    @Override
    protected void rotateThreadedDelayed(String key) {
    }

}
