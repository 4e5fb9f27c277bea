/*
 * Runs a native splash ad without a ready-made splash view. It inserts a QhAdView into the given
 * container, asks AKAD for one NativeSplashAd and draws the ad's content image itself. The
 * constructor performs these steps. On load success, showAd makes the whole container clickable,
 * sets the image, reports the impression to the SDK, notifies the caller's SplashAdListener and
 * schedules an automatic dismiss after 5000 ms. On failure, the listener receives a message
 * carrying the error code and description, and no dismiss follows.
 */
package com.jalvelio.juhe_sdk.splash;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.ak.android.engine.navbase.NativeAdListener;
import com.ak.android.engine.navsplash.NativeSplashAd;
import com.ak.android.engine.navsplash.NativeSplashAdLoaderListener;
import com.ak.android.shell.AKAD;

public class AdSplash implements NativeAdListener, NativeSplashAdLoaderListener {
    // message 1 closes the splash once the display time has run out
    private Handler handler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1) {
                dismiss();
            }
        }
    };
    private Activity activity;
    private Context context;
    private String adId;
    private ViewGroup container;
    private SplashAdListener listener;
    private NativeSplashAd splashAd;
    private QhAdView adView;


    public AdSplash(Activity activity, ViewGroup container, String adId, SplashAdListener listener) {
        this.activity = activity;
        // The application context is used for the SDK request, while the Activity is kept for the
        // view and for click handling.
        this.context = activity.getApplicationContext();
        this.adId= adId;
        this.container=container;
        this.listener = listener;

        addAdView(container);
        requestSplashAd();
    }

    private void addAdView(ViewGroup container) {
        adView = new QhAdView(activity);
        container.addView(adView);
    }

    private void requestSplashAd(){
        AKAD.getNativeSplashAd(context, adId, 0, this);
    }

    @Override
    public void onAdLoadSuccess(NativeSplashAd nativeSplashAd) {
        // A null ad is reported as a failed load.
        if (nativeSplashAd != null) {
            splashAd = nativeSplashAd;
            splashAd.setAdListener(this);
            showAd();
        } else {
            onAdLoadFailed(0, "null ad");
        }
    }

    @Override
    public void onAdLoadFailed(int errorCode, String errorMessage) {
        if (listener != null) {
            listener.onAdFailed("原生开屏广告请求失败" + ",错误码:" + errorCode + "\n错误描述:" + errorMessage);
        }
    }

    private void showAd() {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (splashAd != null) {
                    splashAd.onAdClick(activity,v);
                }
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        // The image URL is read from the ad's contentimg JSON field and URL-decoded; a missing
        // field yields an empty string.
        adView.setImage(Uri.decode(splashAd.getContent().optString("contentimg","")));
        splashAd.onAdShowed(container);
        if (listener != null) {
            listener.onAdPresent();
        }
        // The ad stays visible for 5 seconds from when it is presented.
        handler.sendEmptyMessageDelayed(1,5000);
    }

    private void dismiss() {
        if (listener != null) {
            listener.onAdDismissed();
        }
        if (splashAd != null) {
            splashAd.onAdClosed();
        }
    }
    @Override
    public void onAlertChange(int callbackType) {
    }

    @Override
    public void onLandingPageChange(int pageState) {
    }

    @Override
    public void onLeftApplication() {
    }

    public interface SplashAdListener {
        /**
         * 开屏被点击
         */
        void onAdClick();

        /**
         * 开屏被关闭
         */
        void onAdDismissed();

        /**
         * 开屏请求失败
         */
        void onAdFailed(String errorMsg);

        /**
         * 开屏上屏成功
         */
        void onAdPresent();
    }
}
