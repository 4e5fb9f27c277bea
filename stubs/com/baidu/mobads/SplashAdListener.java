/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.SplashAdListener (no registry serves the SDK): the splash callbacks.
 */
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}
