/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.AdViewListener (no registry serves the SDK): the banner callbacks.
 */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdClick(JSONObject info);

    void onAdFailed(String reason);

    void onAdReady(AdView adView);

    void onAdShow(JSONObject info);

    void onAdSwitch();

    void onAdClose(JSONObject info);
}
