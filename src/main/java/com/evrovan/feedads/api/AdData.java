package com.evrovan.feedads.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evrovan.feedads.data.cache.AdCache;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.net.HttpUtil;
import com.evrovan.feedads.listener.AdDataListener;
import com.evrovan.feedads.util.DeviceInfo;

/** One delivered ad: what the host shows, and the reports of its impression and click. */
public class AdData {
    private final AdInfo info;
    private AdDataListener adListener;

    public AdData(AdInfo info) {
        this.info = info;
    }

    public void setAdListener(AdDataListener listener) {
        this.adListener = listener;
    }

    public String getTitle() {
        return info.getTitle();
    }

    public String[] getImglist() {
        return info.getImglist();
    }

    public String getClient() {
        return info.getClient();
    }

    /** Opens the ad's page and reports the click with where the ad was touched (AdClient.onTouch). */
    public void onAdClick(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getClickurl())));
        for (String url : info.getClicktrackers()) {
            report(activity, AdClient.fillTouch(url));
        }
    }

    public void onAdImpression(Context context) {
        for (String url : info.getImptrackers()) {
            report(context, url);
        }
    }

    /** Sends a report now, or keeps it in the cache's feedback set until the network returns. */
    private static void report(Context context, String url) {
        if (DeviceInfo.isNetworkAvailable(context)) {
            HttpUtil.prefetch(url);
        } else {
            AdCache.getInstance(context).addFeedback(url);
        }
    }
}
