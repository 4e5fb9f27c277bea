/*
 * Stand-in for the 360 ad SDK's com.ak.android.engine.navsplash.NativeSplashAdLoaderListener (no registry serves the SDK): the native
 * splash load callbacks.
 */
package com.ak.android.engine.navsplash;

public interface NativeSplashAdLoaderListener {
    void onAdLoadSuccess(NativeSplashAd ad);

    void onAdLoadFailed(int errorCode, String errorMessage);
}
