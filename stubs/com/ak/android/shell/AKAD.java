/*
 * Stand-in for the 360 ad SDK's com.ak.android.shell.AKAD (no registry serves the SDK): the SDK entry; hands out native ad loaders and
 * loads a placeholder native splash ad for its listener, or fails for an empty ad space id.
 */
package com.ak.android.shell;

import android.content.Context;

import com.ak.android.engine.nav.NativeAdLoaderListener;
import com.ak.android.engine.navbase.NativeAdLoader;
import com.ak.android.engine.navsplash.NativeSplashAd;
import com.ak.android.engine.navsplash.NativeSplashAdLoaderListener;

import standin.ads.AdNetworkStandIn;

public class AKAD {

    /** The SDK starts its services here; the stand-in has none to start. */
    public static void initSdk(Context context, boolean debug, boolean allowDownload) {
    }

    public static NativeAdLoader getNativeAdLoader(Context context, String adSpaceId, NativeAdLoaderListener listener) {
        return new NativeAdLoader(adSpaceId, listener);
    }

    public static void getNativeSplashAd(Context context, final String adSpaceId, int type,
                                         final NativeSplashAdLoaderListener listener) {
        if (listener == null) {
            return;
        }
        AdNetworkStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetworkStandIn.invalid(adSpaceId)) {
                    listener.onAdLoadFailed(400, "invalid adSpaceId");
                } else {
                    listener.onAdLoadSuccess(new NativeSplashAd());
                }
            }
        });
    }
}
