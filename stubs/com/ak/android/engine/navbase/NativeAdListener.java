/*
 * Stand-in for the 360 ad SDK's com.ak.android.engine.navbase.NativeAdListener (no registry serves the SDK): the ad interaction
 * callbacks.
 */
package com.ak.android.engine.navbase;

public interface NativeAdListener {
    void onAlertChange(int callbackType);

    void onLandingPageChange(int pageState);

    void onLeftApplication();
}
