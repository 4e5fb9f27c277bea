/*
 * Base class for ad network adapters. handleAd takes the model's network suffix, looks up the
 * adapter class registered for it, and builds that class through its public no-argument
 * constructor. It then runs setParamters, initAdapter, setAdapterCallback and handle, in that
 * order. Subclasses start loading in handle and report network events through the protected on*
 * methods, which pass each event to the InnerCallback along with the manager held in a soft
 * reference. An event is dropped if that manager has been reclaimed or no callback was set.
 */
package com.jalvelio.juhe_sdk.adapters;

import android.content.Context;
import android.view.View;

import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.interfaces.InnerCallback;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.model.natives.NativeTempModel;
import com.jalvelio.juhe_sdk.utils.LogUtils;

import java.lang.ref.SoftReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public abstract class AdViewAdapter {
	public boolean isShow = false;
    protected AdModel adModel;
    /**
     * A soft reference, so the adapter does not keep the manager alive; every forwarding method
     * re-reads it at call time and skips the event when it returns null.
     */
    protected SoftReference adViewManagerReference;
    protected InnerCallback innerCallback;
    /**
     * Written by setBannerStop and read by isBannerStoped; nothing else in this class reads it.
     */
    private boolean isStop;

    public void setAdapterCallback(InnerCallback callback) {
        this.innerCallback = callback;
    }

	public void setBannerStop(boolean flag){
    	this.isStop = flag;
    }
    
    public boolean isBannerStoped(){
    	return this.isStop;
    }
    
    /**
     * handleAd calls this only after setParamters, initAdapter and setAdapterCallback, so
     * overrides can rely on adModel, the manager reference and innerCallback already being
     * assigned.
     */
    protected abstract void handle();

    /**
     * Empty hook for subclass setup. It runs after setParamters, so the adModel field and manager
     * reference are already filled in when an override reads them.
     */
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
    }

    protected void setParamters(AdViewManager adViewManager, AdModel adModel) {
        adViewManagerReference = new SoftReference<AdViewManager>(adViewManager);
        this.adModel = adModel;
    }

    private static AdViewAdapter getAdapter(AdViewManager adViewManager, AdModel adModel) {
        // The suffix must match a key given to registry.registerClass, such as the
        // "<network>_banner" keys the banner adapters' load methods register. An unmatched suffix
        // falls through to unknownAdType, which logs and returns null.
        String adType = adModel.getNaSuffix();
        Class<?> clazz = AdViewAdRegistry.getInstance().adapterClassForAdType(adType);

        if (clazz != null) {
            return getTypeAdapter(clazz, adViewManager, adModel);
        } else {
            return unknownAdType(adType);
        }

    }

    private static AdViewAdapter getTypeAdapter(Class<?> clazz,
                                                AdViewManager adViewManager, AdModel adModel) {
        AdViewAdapter adViewAdapter = null;
        try {
            // getConstructor finds only public constructors, so a subclass without a public
            // no-argument constructor ends in the NoSuchMethodException branch.
            Constructor<?> constructor = clazz.getConstructor(new Class[0]);
            adViewAdapter = (AdViewAdapter) constructor.newInstance(new Object[0]);

            // Every caught exception comes from getConstructor or newInstance, before
            // adViewAdapter is assigned. The method therefore returns either null or an instance
            // that has passed through both setParamters and initAdapter.
            adViewAdapter.setParamters(adViewManager, adModel);

            // Runs after setParamters, so subclass setup such as reading the key suffix sees a
            // populated adapter.
            adViewAdapter.initAdapter(adViewManager, adModel);

        } catch (SecurityException e) {

        } catch (NoSuchMethodException e) {

        } catch (InvocationTargetException e) {

        } catch (IllegalAccessException e) {

        } catch (InstantiationException e) {

        }
        return adViewAdapter;
    }

    private static AdViewAdapter unknownAdType(String adType) {
        LogUtils.e("Unsupported ration type: " + adType);
        return null;
    }

    /**
     * Returns the live adapter so the caller can later report, fetch a view or call clean. Returns
     * null when no class is registered for the suffix or construction failed, and in that case no
     * callback fires.
     */
    public static AdViewAdapter handleAd(AdViewManager adViewManager, AdModel adModel, InnerCallback callback) {
        AdViewAdapter adViewAdapter = getAdapter(adViewManager, adModel);

        if (adViewAdapter != null) {
            LogUtils.i("Valid adapter, calling handle()");

            // The callback is set before handle, so events the SDK raises synchronously during
            // handle still have somewhere to go.
            adViewAdapter.setAdapterCallback(callback);
            adViewAdapter.handle();
            return adViewAdapter;
        }

        LogUtils.i("adViewAdapter is null");
		return null;
    }

    /**
     * Like every forwarding method below, this fetches the manager at call time and passes the key
     * through unchanged.
     */
    protected void onAdRecieved(String key,AdModel adModel) {

        if ((adViewManagerReference.get() != null) && (this.innerCallback != null))
            this.innerCallback.onAdRecieved((AdViewManager) adViewManagerReference.get(),  adModel,key);
    }

    protected void onAdReturned(String key,AdModel adModel,List templist) {

        if ((adViewManagerReference.get() != null) && (this.innerCallback != null))
            this.innerCallback.onAdReturned((AdViewManager) adViewManagerReference.get(), adModel,key,templist);
    }
    protected void onAdFailed(String key,AdModel adModel) {

        if ((adViewManagerReference.get() != null) && (this.innerCallback != null))
            this.innerCallback.onAdFailed((AdViewManager) adViewManagerReference.get(),  adModel,key);
    }

    protected void onAdClick(String key,AdModel adModel) {

        if ((adViewManagerReference.get() != null) && (this.innerCallback != null))
            this.innerCallback.onAdClick((AdViewManager) adViewManagerReference.get(),  adModel,key);
    }

    protected void onAdClosed(String key,AdModel adModel) {

        if ((adViewManagerReference.get() != null) && (this.innerCallback != null))
            this.innerCallback.onAdClosed((AdViewManager) adViewManagerReference.get(), adModel,key);
    }
    /**
     * This overload, which takes a NativeTempModel, routes to onNativeClose rather than
     * onAdClosed.
     */
    protected void onAdClosed(String key,AdModel adModel,NativeTempModel nativeTempModel) {

        if ((adViewManagerReference.get() != null) && (this.innerCallback != null))
            this.innerCallback.onNativeClose((AdViewManager) adViewManagerReference.get(),  adModel, key, nativeTempModel);
    }

    protected void onAdDisplyed(String key,AdModel adModel) {

        if ((adViewManagerReference.get() != null) && (this.innerCallback != null))
            this.innerCallback.onAdDisplyed((AdViewManager) adViewManagerReference.get(), adModel,key);
    }

    protected void onAdReady(String key,AdModel adModel) {

        if ((adViewManagerReference.get() != null) && (this.innerCallback != null))
            this.innerCallback.onAdReady((AdViewManager) adViewManagerReference.get(), adModel,key);
    }

    /**
     * Only the manager and model are passed on; the key argument is not forwarded.
     */
    protected void onAdRotated(String key,AdModel adModel) {

        if ((adViewManagerReference.get() != null) && (this.innerCallback != null))
            this.innerCallback.onAdRotated((AdViewManager) adViewManagerReference.get(), adModel);
    }

    protected void onAdStatusChanged(String key,AdModel adModel, int type) {
        if ((adViewManagerReference.get() != null) && (this.innerCallback != null))
            this.innerCallback.onAdStatusChanged((AdViewManager) adViewManagerReference.get(), adModel, key, type);

    }
    /**
     * reportImpression and reportClick use the adapter's own adModel field, so they always report
     * against the model given when the adapter was built.
     */
    public void reportImpression(String key) {
        if ((adViewManagerReference.get() != null) && (this.innerCallback != null))
            this.innerCallback.onAdDisplyed((AdViewManager) adViewManagerReference.get(), this.adModel,key);
    }

    public void reportClick(String key) {
        if ((adViewManagerReference.get() != null) && (this.innerCallback != null))
            this.innerCallback.onAdClick((AdViewManager) adViewManagerReference.get(), this.adModel,key);
    }
    /**
     * Default no-op behaviour: a null view, and empty showInstl, setNativeTemp and clean, for
     * subclasses to override as their format needs.
     */
    public View getContentView() {
        return null;
    }

    public void showInstl(Context context) {
    }

    public void setNativeTemp(View view, NativeTempModel nativeTempModel) {
    }
    public void onNativeTemp(String key,AdModel adModel,List tempList) {
        if ((adViewManagerReference.get() != null) && (this.innerCallback != null))
            this.innerCallback.onNativeTemp((AdViewManager) adViewManagerReference.get(), adModel,key, tempList);
    }

    public void clean() {
    }
}
