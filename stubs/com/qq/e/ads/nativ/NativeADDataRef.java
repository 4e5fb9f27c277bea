/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.nativ.NativeADDataRef (no registry serves the SDK): a placeholder native ad (text only, no
 * images, not an app); a click and an exposure are logged as the SDK would record them.
 */
package com.qq.e.ads.nativ;

import android.util.Log;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class NativeADDataRef {

    public int getAPPStatus() {
        return 0;
    }

    public String getTitle() {
        return "GDT ad";
    }

    public String getDesc() {
        return "A placeholder ad from the GDT stand-in";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImgUrl() {
        return null;
    }

    public List<String> getImgList() {
        return Collections.emptyList();
    }

    public boolean isAPP() {
        return false;
    }

    public void onClicked(View view) {
        Log.i("GdtStandIn", "click " + getTitle());
    }

    public void onExposured(View view) {
        Log.i("GdtStandIn", "exposure " + getTitle());
    }
}
