/*
 * Stand-in for the 360 ad SDK's com.ak.android.engine.navbase.NativeAdLoader (no registry serves the SDK): loads the asked number of
 * placeholder native ads for its listener, or fails for an empty ad space id.
 */
package com.ak.android.engine.navbase;

import com.ak.android.engine.nav.NativeAd;
import com.ak.android.engine.nav.NativeAdLoaderListener;

import java.util.ArrayList;

import standin.ads.AdNetworkStandIn;

public class NativeAdLoader {

    private final String adSpaceId;
    private final NativeAdLoaderListener listener;

    public NativeAdLoader(String adSpaceId, NativeAdLoaderListener listener) {
        this.adSpaceId = adSpaceId;
        this.listener = listener;
    }

    public void loadAds(final int count) {
        AdNetworkStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetworkStandIn.invalid(adSpaceId)) {
                    listener.onAdLoadFailed(400, "invalid adSpaceId");
                    return;
                }
                ArrayList<NativeAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new NativeAd());
                }
                listener.onAdLoadSuccess(ads);
            }
        });
    }
}
