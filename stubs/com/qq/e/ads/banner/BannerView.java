/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.banner.BannerView (no registry serves the SDK): loads a placeholder banner on loadAD,
 * reloads it every refresh interval until destroyed, and calls its listener as the SDK does
 * (received, clicked, or no ad for an empty placement id).
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import standin.ads.AdNetworkStandIn;

public class BannerView extends FrameLayout {

    private final String posId;
    private AbstractBannerADListener listener;
    private int refreshSeconds;
    private boolean destroyed;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.posId = posId;
    }

    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        AdNetworkStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (AdNetworkStandIn.gdtRefuses(posId, listener::onNoAD)) {
                    return;
                }
                AdNetworkStandIn.fill(BannerView.this, "GDT ad", AdNetworkStandIn.GDT, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClicked();
                    }
                }, null);
                listener.onADReceiv();
                if (refreshSeconds > 0) {
                    AdNetworkStandIn.postDelayed(this, refreshSeconds * 1000L);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
