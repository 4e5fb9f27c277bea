/*
 * Wraps a single image url in a small HTML page that fills the view and loads it with no base url.
 */
package com.jalvelio.adsdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * 开屏素材的WebView：素材图片的元素id为"ad"，SplashAdView注入的脚本给它绑定点击
 */
public class MyADWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public MyADWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public void setIconImage(String content) {
        // htmlEncode escapes quotes and angle brackets, so the url stays inside the src attribute;
        // object-fit cover fills the view and crops as needed.
        String html = "<html><body style=\"margin:0\"><img id=\"ad\" src=\"" + TextUtils.htmlEncode(content)
                + "\" style=\"width:100%;height:100%;object-fit:cover\"/></body></html>";
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
