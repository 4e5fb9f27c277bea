/*
 * Stand-in for the 360 ad SDK's com.ak.android.engine.navsplash.NativeSplashAd (no registry serves the SDK): a placeholder native splash ad
 * with no image; a click opens the landing page, told to its NativeAdListener.
 */
package com.ak.android.engine.navsplash;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.ak.android.engine.navbase.NativeAdListener;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeSplashAd {

    private NativeAdListener listener;

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public JSONObject getContent() {
        try {
            return new JSONObject().put("contentimg", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void onAdClick(Activity activity, View view) {
        if (listener != null) {
            listener.onLandingPageChange(1);
        }
    }

    public void onAdShowed(View view) {
        Log.i("QihuStandIn", "splash show");
    }

    public void onAdClosed() {
        Log.i("QihuStandIn", "splash closed");
    }
}
