/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.InterstitialAdListener (no registry serves the SDK): the interstitial callbacks.
 */
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdPresent();
}
