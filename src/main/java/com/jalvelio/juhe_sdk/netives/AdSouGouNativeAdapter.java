/*
 * Requests a batch of feed ads through the AdClient SDK and converts them into NativeAdModel
 * objects for the common adapter. load registers under "sogou_native" when AdData is present.
 * initAdapter stores the key, the context registered for it and the count. handle builds one
 * AdClient from the model's pid, sid and a single template (t, w, h), then requests count ads
 * bound to the activity. onComplete converts the list and reports it through onAdReturned, while
 * onFail reports a failure. onPartSuccess and onAllSuccess take no action, so only onComplete
 * delivers ads.
 */
package com.jalvelio.juhe_sdk.netives;

import android.app.Activity;
import android.content.Context;

import com.jalvelio.juhe_sdk.AdViewAdRegistry;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.model.natives.NativeAdModel;
import com.jalvelio.juhe_sdk.utils.JSONUtils;
import com.jalvelio.juhe_sdk.utils.MD5Utils;
import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.api.AdData;
import com.evrovan.feedads.api.AdMutiRequestListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdSouGouNativeAdapter extends AdViewAdapter implements AdMutiRequestListener {
    private Context mContext;
    private int count;
    private AdClient adClient;
    private String key;

    public static void load(AdViewAdRegistry registry){
        try {
            if (Class.forName("com.evrovan.feedads.api.AdData") != null) {
                registry.registerClass(getPlatformName() + "_native",AdSouGouNativeAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        this.key = adModel.getKeySuffix();
        this.mContext = adViewManager.getAdRationContext(key);
        count = this.adModel.getCount();
    }



    @Override
    protected void handle() {
        adClient = AdClient.newClient(mContext.getApplicationContext())
                .pid(this.adModel.getPid())
                .mid(this.adModel.getSid())
                .addAdTemplate(adModel.getT(),adModel.getW(),adModel.getH())
                .create();
        // The stored context must be an Activity because it is cast for with(). The client itself
        // was built with the application context.
        adClient.with((Activity) mContext).getAd(count, this);
    }

    @Override
    public void onFail(Exception cause) {
        try {
            onAdFailed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(List<AdData> list) {
        super.onAdReturned(key, adModel, toNativeInfoList(list));
    }

    @Override
    public void onPartSuccess(List<AdData> list) {

    }

    @Override
    public void onAllSuccess(List<AdData> list) {

    }

    private List toNativeInfoList(List<AdData> adDatas) {
        List<NativeAdModel> nativeAdModels=new ArrayList<>();
        try {
            for (AdData ad : adDatas) {
                NativeAdModel nativeAdModel = new NativeAdModel();
                nativeAdModel.setAdModel(adModel);

                nativeAdModel.setOrigin(ad);
                double id=  JSONUtils.getRandom((int) Math.floor(adModel.getAid()));
                // Every model from one batch shares the same adClient alongside its own raw
                // AdData.
                nativeAdModel.setAdClient(adClient);
                nativeAdModel.setId(id);
                nativeAdModel.setAic(MD5Utils.GetMD5Code(String.valueOf(id)));

                nativeAdModel.setTitle(ad.getTitle());
                nativeAdModel.setIconUrl(null);
                // The first image doubles as the main image, and the whole array becomes the
                // multi-picture URLs. An ad with an empty image array gets no main image.
                nativeAdModel.setImageUrl(ad.getImglist().length == 0 ? null : ad.getImglist()[0]);
                // getClient supplies the description, no icon URL is set, and every item is marked
                // as not an app.
                nativeAdModel.setDescription(ad.getClient());
                nativeAdModel.setMultiPicUrls(Arrays.asList(ad.getImglist()));
                nativeAdModel.setApp(false);
                nativeAdModels.add(nativeAdModel);
            }
            return nativeAdModels;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }


    private static String getPlatformName() {
        return "sogou";
    }
}
