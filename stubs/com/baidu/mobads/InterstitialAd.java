/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.InterstitialAd (no registry serves the SDK): loads a placeholder interstitial, shows it
 * over the activity on showAd and calls its InterstitialAdListener as the SDK does (ready, present,
 * clicked, dismissed by its Close button, or failed for an empty placement id).
 */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

import standin.ads.AdNetworkStandIn;

public class InterstitialAd {

    private final String adPlaceId;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdNetworkStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetworkStandIn.invalid(adPlaceId)) {
                    listener.onAdFailed("invalid adPlaceId");
                } else {
                    ready = true;
                    listener.onAdReady();
                }
            }
        });
    }

    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        AdNetworkStandIn.showFullScreen(activity, "Baidu ad", AdNetworkStandIn.BAIDU, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick(InterstitialAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        });
        listener.onAdPresent();
    }
}
