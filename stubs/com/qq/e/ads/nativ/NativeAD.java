/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.nativ.NativeAD (no registry serves the SDK): loads the asked number of placeholder native
 * ads and hands them to its listener, or no ad for an empty placement id.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.ads.AdNetworkStandIn;

public class NativeAD {

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onNoAD(AdError error);

        void onADStatusChanged(NativeADDataRef ad);

        void onADError(NativeADDataRef ad, AdError error);
    }

    private final String posId;
    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    public void loadAD(final int count) {
        AdNetworkStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetworkStandIn.gdtRefuses(posId, listener::onNoAD)) {
                    return;
                }
                List<NativeADDataRef> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new NativeADDataRef());
                }
                listener.onADLoaded(ads);
            }
        });
    }
}
