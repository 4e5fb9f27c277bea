/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.splash.SplashAD (no registry serves the SDK): shows a placeholder splash in the container
 * when created and calls its listener as the SDK does (present, clicked, dismissed after its
 * display time, or no ad for an empty placement id).
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import standin.ads.AdNetworkStandIn;

public class SplashAD {

    public SplashAD(Activity activity, final ViewGroup container, String appId, final String posId,
                    final SplashADListener listener) {
        AdNetworkStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetworkStandIn.gdtRefuses(posId, listener::onNoAD)) {
                    return;
                }
                AdNetworkStandIn.showSplash(container, "GDT splash", AdNetworkStandIn.GDT, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClicked();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADDismissed();
                    }
                });
                listener.onADPresent();
            }
        });
    }
}
