/*
 * Implements every juhe_sdk listener interface, so a test can hand one object to any manager and
 * then ask what happened. Most callbacks append a string such as "onAdReady feed" to a
 * synchronized list that heard() searches; the native and template callbacks instead store the
 * delivered list in volatile fields that tests wait to become non-null. await() hands the
 * condition to StartApp.runLooper with a 10000 ms limit and fails the test with "timed out" when
 * it returns false.
 */
package com.jalvelio.juhe_sdk.manager;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.garbelix.spreadnews.StartApp;
import com.jalvelio.juhe_sdk.interfaces.AdViewBannerListener;
import com.jalvelio.juhe_sdk.interfaces.AdViewInterListener;
import com.jalvelio.juhe_sdk.interfaces.AdViewNativeListener;
import com.jalvelio.juhe_sdk.interfaces.AdViewNativeTempListener;
import com.jalvelio.juhe_sdk.interfaces.AdViewSplashListener;
import com.jalvelio.juhe_sdk.model.natives.NativeTempModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host app's listener for every ad type, recording what it hears. */
public class Host implements AdViewBannerListener, AdViewInterListener, AdViewSplashListener,
        AdViewNativeListener, AdViewNativeTempListener {
    final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    volatile ArrayList nativeAds;
    volatile ArrayList templates;

    boolean heard(String call) {
        return calls.contains(call);
    }

    /** Runs the SDK's thread and the main looper until the condition holds, 10 s at most. */
    static void await(BooleanSupplier condition) {
        assertTrue("timed out", StartApp.runLooper(10000, condition));
    }

    public void onAdReady(String key) { calls.add("onAdReady " + key); }
    public void onAdClick(String key) { calls.add("onAdClick " + key); }
    public void onAdDisplay(String key) { calls.add("onAdDisplay " + key); }
    public void onAdFailed(String key) { calls.add("onAdFailed " + key); }
    public void onAdClose(String key) { calls.add("onAdClose " + key); }
    public void onAdRecieved(String key) { calls.add("onAdRecieved " + key); }
    public void onAdDismiss(String key) { calls.add("onAdDismiss " + key); }
    public void onAdSplashNotifyCallback(String key, ViewGroup view, int width, int height) { }
    /**
     * The list form of onAdRecieved stores the ads instead of recording a call, so
     * heard("onAdRecieved ...") matches only the single-argument form.
     */
    public void onAdRecieved(String key, ArrayList ads) { nativeAds = ads; }
    public void onAdStatusChanged(String key, int status) { calls.add("onAdStatusChanged " + key + " " + status); }
    public void onAdClose(String key, NativeTempModel model) { calls.add("onAdClose template " + key); }
    public void onNativeTemp(String key, ArrayList ads) { templates = ads; }
}
