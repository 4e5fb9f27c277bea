/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.BaiduNativeH5AdView (no registry serves the SDK): a template ad view that renders a
 * placeholder ad on makeRequest and calls its event listener as the SDK does (data loaded, shown,
 * clicked, or failed for an empty placement id).
 */
package com.baidu.mobads;

import android.content.Context;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.RequestParameters;

import standin.ads.AdNetworkStandIn;

public class BaiduNativeH5AdView extends FrameLayout {

    public interface BaiduNativeH5EventListner {
        void onAdShow();

        void onAdClick();

        void onAdFail(String reason);

        void onAdDataLoaded();
    }

    private final BaiduNativeAdPlacement placement;
    private BaiduNativeH5EventListner listener;

    BaiduNativeH5AdView(Context context, BaiduNativeAdPlacement placement) {
        super(context);
        this.placement = placement;
    }

    public void setEventListener(BaiduNativeH5EventListner listener) {
        this.listener = listener;
    }

    public void makeRequest(RequestParameters parameters) {
        AdNetworkStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetworkStandIn.invalid(placement.apId)) {
                    listener.onAdFail("invalid apId");
                    return;
                }
                AdNetworkStandIn.fill(BaiduNativeH5AdView.this, "Baidu ad", AdNetworkStandIn.BAIDU, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick();
                    }
                }, null);
                listener.onAdDataLoaded();
            }
        });
    }

    public void recordImpression() {
        AdNetworkStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (getChildCount() > 0) {
                    listener.onAdShow();
                }
            }
        });
    }
}
