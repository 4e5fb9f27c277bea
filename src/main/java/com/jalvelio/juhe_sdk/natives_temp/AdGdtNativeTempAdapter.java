/*
 * Loads template-rendered native ads through NativeExpressAD and relays their lifecycle to the
 * common adapter. initAdapter stores the key, the context registered for that key and the count.
 * handle then requests count ads at the model's width and height, converted from pixels to dp.
 * onADLoaded wraps each returned view in a NativeTempModel, keeps the list in models and hands it
 * to onNativeTemp. The host later calls setNativeTemp to place one view in its container, which
 * starts rendering. Exposure, click and close are forwarded, and close is matched back to its
 * model through the stored list.
 */
package com.jalvelio.juhe_sdk.natives_temp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.model.natives.NativeTempModel;
import com.jalvelio.juhe_sdk.utils.LogUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class AdGdtNativeTempAdapter extends AdViewAdapter implements NativeExpressAD.NativeExpressADListener {
    private Context context;
    private int count;
    private String key;
    private List<NativeTempModel> models;
    private NativeExpressAD expressAd;

    public static void load(AdViewAdRegistry registry) {
        try {
            // Registers under "gdt_nativetemp"; a missing class throws ClassNotFoundException,
            // which is only logged.
            if (Class.forName("com.qq.e.ads.nativ.NativeExpressADView") != null) {
                registry.registerClass(getPlatformName() + "_nativetemp", AdGdtNativeTempAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        this.key = this.adModel.getKeySuffix();
        this.context = adViewManager.getAdRationContext(key);
        this.count = adModel.getCount();
    }

    @Override
    protected void handle() {
        // ADSize takes dp, so a 600×300 pixel slot on a density-2 screen becomes 300×150.
        ADSize adSize = new ADSize(px2dip(context, adModel.getWidth()), px2dip(context, adModel.getHeight()));
        expressAd = new NativeExpressAD(context, adSize, adModel.getPid(),adModel.getSid(),this);
        expressAd.loadAD(count);
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating: 301 px at density 2.0 gives 150.5 + 0.5 =
     * 151.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.i("onNoAD===" + adError.getErrorCode() +adError.getErrorCode());
        try {
            // Failure reporting is wrapped so an exception from the superclass does not propagate
            // out of this SDK callback.
            super.onAdFailed(key,adModel);
        }catch (Exception e){}
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        LogUtils.i("onADLoaded===");
        // A fresh list replaces any earlier batch, so onADClosed can only match views from the
        // latest load.
        models = new ArrayList<>();
        for (NativeExpressADView view:list) {
            NativeTempModel nativeTempModel = new NativeTempModel();
            nativeTempModel.setAdModel(adModel);
            nativeTempModel.setOrigin(view);
            models.add(nativeTempModel);
        }
        super.onNativeTemp(key,adModel,models);
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        LogUtils.i("onRenderFail===");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        LogUtils.i("onRenderSuccess===");

    }
    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        LogUtils.i("onADExposure===");
        try {
            // Exposure is what counts as a display here; onRenderSuccess reports nothing to the
            // base class.
            super.onAdDisplyed(key,adModel);
        } catch (Exception e) {
        }
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        try {
            super.onAdClick(key,adModel);
        } catch (Exception e) {
        }

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        LogUtils.i("onADClosed===");
        try {
            // The closed view is compared by equals against each stored origin. Only the first
            // match gets onAdClosed, and views outside the current batch are ignored.
            if (models != null && models.size() > 0) {
                for (NativeTempModel nativeTempModel:models) {
                    if (nativeTempModel.getOrigin().equals(nativeExpressADView)) {
                        LogUtils.i("onADClosed==="+nativeTempModel);
                        super.onAdClosed(key,adModel,nativeTempModel);
                        break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        LogUtils.i("onADLeftApplication===");

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        LogUtils.i("onADOpenOverlay===");

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void setNativeTemp(View view,NativeTempModel nativeTempModel) {
        super.setNativeTemp(view,nativeTempModel);
        NativeExpressADView nativeExpressADView= (NativeExpressADView) nativeTempModel.getOrigin();
        // Clearing the target container leaves this ad as its only child.
        if(view!=null) {
            ((ViewGroup)view).removeAllViews();
        }
        // A view may have only one parent, so the ad is removed from any previous container before
        // addView. Rendering is started only once the ad is attached.
        if (nativeExpressADView.getParent() != null) {
            ((ViewGroup) nativeExpressADView.getParent()).removeView(nativeExpressADView);
        }
        ((ViewGroup)view).addView(nativeExpressADView);
        nativeExpressADView.render();
    }

    private static String getPlatformName() {
        return "gdt";
    }
}
