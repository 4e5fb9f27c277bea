/*
 * Stand-in for the 360 ad SDK's com.ak.android.engine.nav.NativeAd (no registry serves the SDK): a placeholder native ad whose content
 * has a title and a description and no images; a click and a show are logged as the SDK would
 * record them.
 */
package com.ak.android.engine.nav;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAd {

    public JSONObject getContent() {
        try {
            return new JSONObject().put("title", "360 ad").put("desc", "A placeholder ad from the 360 stand-in")
                    .put("logo", "").put("contentimg", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 1 would be an app download; the placeholder opens a page. */
    public int getActionType() {
        return 0;
    }

    public void onAdClick(Activity activity, View view) {
        Log.i("QihuStandIn", "click");
    }

    public void onAdShowed(View view) {
        Log.i("QihuStandIn", "show");
    }
}
