/*
 * The host app uses this to read a native ad's display fields, bind its view for impression and
 * click reports, and set the download confirm policy.
 */
package com.jalvelio.adsdk.view.natives;

import android.view.View;

/**
 * 作用：原生广告返回的基础接口
 */

public interface DKNativeResponse {

    void recordImpression(View view);

    void handleClick(View view);

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    String getAdLogoUrl();

    String getAdIcon();

    String getAppPackage();

    boolean isDownloadApp();

    void setDownAPPConfirmPolicy(int downAPPConfirmPolicy);
    int getDownAPPConfirmPolicy();



}
