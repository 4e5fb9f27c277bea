/*
 * Wraps one AdInfo for the host app. Getters expose the title, images and client. A click opens
 * clickurl with ACTION_VIEW and then sends every click tracker, with its touch macros filled from
 * AdClient. An impression sends every impression tracker unchanged. Each URL is either sent right
 * away or queued in AdCache, depending on network availability at that moment.
 */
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

/** 下发的一条广告：展示内容，以及曝光和点击上报 */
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

    /** 打开广告页面，并上报点击(带上AdClient.onTouch记录的触摸位置) */
    public void onAdClick(Activity activity) {
        // The activity starts before any tracker is sent; if the tracker array is empty, the click
        // sends no reports.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getClickurl())));
        for (String url : info.getClicktrackers()) {
            report(activity, AdClient.fillTouch(url));
        }
    }

    public void onAdImpression(Context context) {
        for (String url : info.getImptrackers()) {
            // Impression URLs are sent without macro replacement, unlike click trackers.
            report(context, url);
        }
    }

    /** 有网络时立即上报，否则存入缓存的反馈表，等网络恢复后再发 */
    private static void report(Context context, String url) {
        if (DeviceInfo.isNetworkAvailable(context)) {
            HttpUtil.prefetch(url);
        } else {
            AdCache.getInstance(context).addFeedback(url);
        }
    }
}
