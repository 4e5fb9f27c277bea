/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.SplashAd (no registry serves the SDK): shows a placeholder splash in the container
 * when created and calls its SplashAdListener as the SDK does (present, clicked, dismissed after
 * its display time, or failed for an empty placement id).
 */
package com.baidu.mobads;

import android.app.Activity;
import android.view.ViewGroup;

import standin.ads.AdNetworkStandIn;

public class SplashAd {

    public SplashAd(Activity activity, final ViewGroup container, final SplashAdListener listener, final String adPlaceId,
                    boolean canClick) {
        AdNetworkStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetworkStandIn.invalid(adPlaceId)) {
                    listener.onAdFailed("invalid adPlaceId");
                    return;
                }
                AdNetworkStandIn.showSplash(container, "Baidu splash", AdNetworkStandIn.BAIDU, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismissed();
                    }
                });
                listener.onAdPresent();
            }
        });
    }
}
