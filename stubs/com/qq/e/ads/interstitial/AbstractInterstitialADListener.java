/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.interstitial.AbstractInterstitialADListener (no registry serves the SDK): the interstitial
 * callbacks.
 */
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public abstract class AbstractInterstitialADListener {
    public abstract void onADReceive();

    public abstract void onNoAD(AdError error);

    public void onADClicked() {
    }

    public void onADClosed() {
    }
}
