/*
 * Builds a full-screen splash layout: a web view showing the ad page, a skip label with countdown
 * at top right, an info image at bottom right and a logo at bottom left. It reports to one
 * SplashAdCloseListener. onAdDisplay comes once, when page progress first reaches 100. onAdClick
 * comes when the page element with id ad is clicked, through the injected script and the
 * JavaScript bridge. onAdClose comes when the skip label is tapped. Touch-down and touch-up
 * coordinates on the web view are recorded in a static Location, which the listener reads back
 * when building click strings.
 */
package com.jalvelio.adsdk.view.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvelio.adsdk.model.Location;
import com.jalvelio.adsdk.utils.LogUtils;
import com.jalvelio.adsdk.widget.MyADWebView;

@SuppressLint("SetJavaScriptEnabled")
public class SplashAdView extends RelativeLayout {
    private MyADWebView webView;
    private SplashAdCloseListener closeListener;
    private TextView tvDownTimer;
    private ImageView ivAd;
    private ImageView logo;
    /**
     * Static, so every SplashAdView writes to and reads from the same object, and values remain
     * from one ad to the next.
     */
    private static Location locations=new Location();
    /**
     * Guards onAdDisplay, so later progress events, such as those after a navigation inside the
     * page, do not repeat it.
     */
    private boolean adDisplayed=false;
    public SplashAdView(Context context) {
        super(context);
        initView();
    }

    public SplashAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    @SuppressLint("SetJavaScriptEnabled")
    public void initView(){

        webView=new MyADWebView(getContext());
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebClient());
        // The name adClickListener must match the object that the injected script calls.
        webView.addJavascriptInterface(new JavaScriptInterface(),"adClickListener");
        webView.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        locations.down_x = event.getX();
                        locations.down_y = event.getY();
                        LogUtils.i("AdBanner","down_x=="+locations.down_x);
                        LogUtils.i("AdBanner","down_y=="+locations.down_y);

                        break;
                    case MotionEvent.ACTION_UP:
                        locations.up_x = event.getX();
                        locations.up_y = event.getY();
                        LogUtils.i("AdBanner","up_x=="+locations.up_x);
                        LogUtils.i("AdBanner","up_y=="+locations.up_y);
                        break;
                }
                // Returning false leaves the touch to the web view, so the page still receives the
                // click that triggers its onclick.
                return false;
            }
        });
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(webView,params);


        //跳过倒计时
        tvDownTimer=new TextView(getContext());
        tvDownTimer.setTextSize(16);
        tvDownTimer.setPadding(5,5,5,5);
        tvDownTimer.setBackgroundColor(Color.GRAY);
        tvDownTimer.setAlpha(0.5f);
        RelativeLayout.LayoutParams timerParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        timerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        timerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        timerParams.topMargin=10;
        timerParams.rightMargin=10;
        addView(tvDownTimer,timerParams);
        // Tapping the label closes the ad at any time, independent of the countdown.
        tvDownTimer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(closeListener!=null)
                    closeListener.onAdClose();
            }
        });


        //追加应用详情画布
        RelativeLayout.LayoutParams adIconParams=new RelativeLayout.LayoutParams(50,26);
        // The 50 by 26 size set above is in raw pixels, not dp.
        ivAd=new ImageView(getContext());
        ivAd.setScaleType(ImageView.ScaleType.FIT_XY);
        adIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adIconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(ivAd,adIconParams);

        //logo
        RelativeLayout.LayoutParams logoParams=new RelativeLayout.LayoutParams(40,42);
        // The 40 by 42 size set above is also in raw pixels.
        logo=new ImageView(getContext());
        logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(logo,logoParams);
    }
    //设置监听
    public void setSplashAdCloseListener(SplashAdCloseListener listener){
        this.closeListener=listener;
    }

    //设置内容
    public void setAdContent(String content){
        // The page shown must contain an element with id ad for clicks to reach the listener.
        webView.setIconImage(content);
    }



    public ImageView getIvAd() {
        if(ivAd==null) return null;
        return ivAd;
    }

    public ImageView getLogo() {
        if(logo!=null)
            return logo;
        return null;
    }

    public void setTvDownTimer(String value) {
        // Shows the value followed by a close label, e.g. "5 | 关闭".
        tvDownTimer.setText(String.format("%s | 关闭",value));
    }

    public Location getLocations() {
        return locations;
    }
    //注入js点击事件
    private void injectClickListener() {
        // Runs after every page finish and binds an onclick on the element with id ad that calls
        // the bridge. If the page has no such element, the script stops with an error and no click
        // is bound.
        webView.loadUrl("javascript:(function(){" +
                "var obj = document.getElementById(\"ad\"); "+
                "    obj.onclick=function(){" +
                "window.adClickListener.onAdClick();" +
                "}" +
                "})()");
    }

    //暴露给JS，供图层点击事件 处理
    public class JavaScriptInterface {
        /**
         * Needed for page scripts to see the method on API 17 and above. Calls arrive on a WebView
         * background thread, not the UI thread.
         */
        @JavascriptInterface
        public void onAdClick() {
            if (closeListener != null) {
                closeListener.onAdClick();
            }
        }
    }

    private class MyWebClient extends WebViewClient {
        @Override
        @Keep
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded in this same web view instead of leaving the app.
            // Returning true marks it as handled.
            view.loadUrl(url);
            return true;
        }
        @Override
        @Keep
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            injectClickListener();
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        @Keep
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtils.i("newProgress====="+newProgress);
            // Only the first 100 event counts. The view becomes visible and the countdown starts
            // from there.
            if(newProgress==100&&!adDisplayed){
                adDisplayed=true;
                if(closeListener!=null){
                    closeListener.onAdDisplay();
                }
            }
        }
    }
    /**
     * Implemented by SplashAd. All three calls come from this view.
     */
    protected interface SplashAdCloseListener{
        void onAdClose();
        void onAdClick();
        void onAdDisplay();
    }
}
