/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobad.feeds.BaiduNative (no registry serves the SDK): loads one placeholder native ad on
 * makeRequest and hands it to its listener, or fails for an empty placement id.
 */
package com.baidu.mobad.feeds;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.ads.AdNetworkStandIn;

public class BaiduNative {

    public interface BaiduNativeNetworkListener {
        void onNativeLoad(List<NativeResponse> responses);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final String adPlaceId;
    private final BaiduNativeNetworkListener listener;

    public BaiduNative(Context context, String adPlaceId, BaiduNativeNetworkListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void makeRequest(RequestParameters parameters) {
        AdNetworkStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetworkStandIn.invalid(adPlaceId)) {
                    listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
                } else {
                    listener.onNativeLoad(Collections.singletonList(new NativeResponse()));
                }
            }
        });
    }
}
