/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.splash.SplashADListener (no registry serves the SDK): the splash callbacks.
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);
}
