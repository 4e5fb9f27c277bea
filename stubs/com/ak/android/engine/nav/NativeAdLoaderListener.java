/*
 * Stand-in for the 360 ad SDK's com.ak.android.engine.nav.NativeAdLoaderListener (no registry serves the SDK): the native load
 * callbacks.
 */
package com.ak.android.engine.nav;

import java.util.ArrayList;

public interface NativeAdLoaderListener {
    void onAdLoadSuccess(ArrayList<NativeAd> ads);

    void onAdLoadFailed(int errorCode, String errorMessage);
}
