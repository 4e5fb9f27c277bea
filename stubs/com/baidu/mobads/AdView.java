/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.AdView (no registry serves the SDK): a banner that loads a placeholder ad
 * when created and calls its AdViewListener as the SDK does (ready, shown, clicked, closed, or
 * failed for an empty placement id); destroy releases it.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONObject;

import standin.ads.AdNetworkStandIn;

public class AdView extends FrameLayout {

    private AdViewListener listener;

    /** The SDK keeps the app id for its requests; the stand-in needs none. */
    public static void setAppSid(Context context, String appSid) {
    }

    public AdView(Activity activity, AdSize adSize, final String adPlaceId) {
        super(activity);
        AdNetworkStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (AdNetworkStandIn.invalid(adPlaceId)) {
                    listener.onAdFailed("invalid adPlaceId");
                    return;
                }
                AdNetworkStandIn.fill(AdView.this, "Baidu ad", AdNetworkStandIn.BAIDU, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick(new JSONObject());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClose(new JSONObject());
                    }
                });
                listener.onAdReady(AdView.this);
                listener.onAdShow(new JSONObject());
            }
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    /** Releases the banner: its content and its listener. */
    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
