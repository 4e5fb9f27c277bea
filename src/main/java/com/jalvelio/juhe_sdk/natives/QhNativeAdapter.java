/*
 * Adapts a native ad SDK reached through AKAD to the common adapter flow. load registers the class
 * under "qihu_native" only when the SDK's NativeAd class is on the classpath. initAdapter captures
 * the key suffix, the manager's context and the requested count. handle then initialises the SDK
 * and asks a loader for count ads. Successful loads are converted into NativeAdModel objects and
 * passed to onAdReturned, and any load failure becomes onAdFailed with the same key and model.
 */
package com.jalvelio.juhe_sdk.natives;

import android.content.Context;

import com.ak.android.engine.nav.NativeAd;
import com.ak.android.engine.nav.NativeAdLoaderListener;
import com.ak.android.engine.navbase.NativeAdLoader;
import com.ak.android.shell.AKAD;
import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.model.natives.NativeAdModel;
import com.jalvelio.juhe_sdk.utils.JSONUtils;
import com.jalvelio.juhe_sdk.utils.MD5Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QhNativeAdapter extends AdViewAdapter {
    private Context context;
    private int count;
    private NativeAdLoader adLoader;
    private String key;

    public static void load(AdViewAdRegistry registry) {
        try {
            // Class.forName throws rather than returning null when the class is missing, so
            // reaching registerClass means the SDK is present; the catch only logs.
            if (Class.forName("com.ak.android.engine.nav.NativeAd") != null) {
                registry.registerClass(getPlatformName() + "_native",QhNativeAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        this.key = adModel.getKeySuffix();
        this.context = adViewManager.getContext();
        this.count = adModel.getCount();
    }

    @Override
    protected void handle() {
        // Without a context the SDK cannot be initialised, so the request fails at once instead of
        // waiting for a callback.
        if (context == null) {
            super.onAdFailed(key,adModel);
            return;
        }
        // Initialisation is repeated on every request and must come before getNativeAdLoader.
        AKAD.initSdk(context, false, false);
        adLoader = AKAD.getNativeAdLoader(context, adModel.getSid(), new NativeAdLoaderListener() {
            @Override
            public void onAdLoadSuccess(ArrayList<NativeAd> list) {
                // QhNativeAdapter.super is needed because a plain super here would mean the
                // anonymous listener's superclass. If conversion throws, a null list is passed on.
                QhNativeAdapter.super.onAdReturned(key,adModel,toNativeAdModels(list));
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                QhNativeAdapter.super.onAdFailed(key,adModel);
            }
        });
        adLoader.loadAds(count);
    }

    private List toNativeAdModels(List<NativeAd> nativeAds) {
        List<NativeAdModel> list = new ArrayList<>();
        try {
            for (NativeAd nativeAd:nativeAds) {
                NativeAdModel nativeAdModel = new NativeAdModel();
                nativeAdModel.setAdModel(adModel);
                nativeAdModel.setOrigin(nativeAd);
                // The id comes from JSONUtils.getRandom given the whole part of aid; for example,
                // aid 12.7 passes 12. The MD5 of the id's string form becomes aic.
                double id= JSONUtils.getRandom((int)Math.floor(adModel.getAid()));
                nativeAdModel.setId(id);
                nativeAdModel.setAic(MD5Utils.GetMD5Code(String.valueOf(id)));

                JSONObject jsonObject=nativeAd.getContent();
                nativeAdModel.setTitle(jsonObject.optString("title"));
                nativeAdModel.setIconUrl(jsonObject.optString("logo"));
                nativeAdModel.setImageUrl(jsonObject.optString("contentimg",""));
                nativeAdModel.setDescription(jsonObject.optString("desc"));
                // Action type 1 marks the ad as an app; any other value gives false.
                nativeAdModel.setApp(nativeAd.getActionType()==1);
                list.add(nativeAdModel);
            }
            return list;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    private static String getPlatformName() {return "qihu";}
}
