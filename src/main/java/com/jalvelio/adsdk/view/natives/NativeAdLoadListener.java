/*
 * Receives the ads from one load, or a failure signal.
 */
package com.jalvelio.adsdk.view.natives;

import java.util.List;

public interface NativeAdLoadListener {

    void onNativeLoad(List<DKNativeResponse> nativeResponseList);
    void onNativeFail();

}
