/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.interstitial.InterstitialAD (no registry serves the SDK): loads a placeholder interstitial,
 * shows it over the activity on show() and calls its listener as the SDK does (received, clicked,
 * closed by its Close button or closePopupWindow, or no ad for an empty placement id).
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.view.View;

import standin.ads.AdNetworkStandIn;

public class InterstitialAD {

    private final Activity activity;
    private final String posId;
    private AbstractInterstitialADListener listener;
    private boolean ready;
    private View popup;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        AdNetworkStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!AdNetworkStandIn.gdtRefuses(posId, listener::onNoAD)) {
                    ready = true;
                    listener.onADReceive();
                }
            }
        });
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        popup = AdNetworkStandIn.showFullScreen(activity, "GDT ad", AdNetworkStandIn.GDT, new Runnable() {
            @Override
            public void run() {
                listener.onADClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                popup = null;
                listener.onADClosed();
            }
        });
    }

    public void closePopupWindow() {
        if (popup != null) {
            AdNetworkStandIn.remove(popup);
            popup = null;
            listener.onADClosed();
        }
    }
}
