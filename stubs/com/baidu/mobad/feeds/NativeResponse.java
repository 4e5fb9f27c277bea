/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobad.feeds.NativeResponse (no registry serves the SDK): a placeholder native ad (text only,
 * no images); a click and an impression are logged as the SDK would record them.
 */
package com.baidu.mobad.feeds;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class NativeResponse {

    public String getTitle() {
        return "Baidu ad";
    }

    public String getDesc() {
        return "A placeholder ad from the Baidu stand-in";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getAdLogoUrl() {
        return null;
    }

    public String getBaiduLogoUrl() {
        return null;
    }

    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    public boolean isDownloadApp() {
        return false;
    }

    public boolean isAdAvailable(Context context) {
        return true;
    }

    public void handleClick(View view) {
        Log.i("BaiduStandIn", "click " + getTitle());
    }

    public void recordImpression(View view) {
        Log.i("BaiduStandIn", "impression " + getTitle());
    }
}
