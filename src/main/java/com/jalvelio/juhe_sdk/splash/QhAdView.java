/*
 * Shows one image ad inside a WebView. Both constructors run the same setup, which turns off
 * scrollbars, hardware acceleration and caching and turns on JavaScript. setImage then puts an
 * escaped image address into an HTML template and loads it as inline HTML with no base URL.
 */
package com.jalvelio.juhe_sdk.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 广告显示View
 */

@SuppressLint("SetJavaScriptEnabled")
public class QhAdView extends WebView {

    private String imagePlaceholder = "#html_img_replace#";

    /**
     * This is built from imagePlaceholder, which must be declared first so its value is already
     * set. The template holds exactly one placeholder, inside the img src attribute, and the image
     * stretches to 100% of the view both ways.
     */
    private String htmlTemplate = "<meta charset='utf-8'><style type='text/css'>* { padding: 0px; margin: 0px;}" +
            "a:link { text-decoration: none;}</style><div id='ad' style='width: 100%; height: 100%;'><img src=\""
            + imagePlaceholder + "\" "
            + "width=\"100%\" height=\"100%\" ></div>";
    private String mimeType = "text/html";
    private String htmlEncoding = "utf-8";

    public QhAdView(Context context) {
        super(context);
        setupWebView(context);
    }

    public QhAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(Context context) {
        setHorizontalScrollBarEnabled(false);// 水平scrollbar
        setVerticalScrollBarEnabled(false);// 垂直scrollbar
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);// 禁止硬件加速
        // 不使用缓存，只从网络获取数据.
        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setSupportMultipleWindows(true);
        this.getSettings().setDefaultTextEncodingName("UTF-8");
    }

    /**
     * 载入显示图片
     *
     * @param imageUrl 图片地址，替换模板中的占位符
     */
    public void setImage(String imageUrl) {


        // htmlEncode stops quotes or angle brackets in the address from closing the src attribute;
        // for example, an & becomes &amp;.
        String html = htmlTemplate.replace(imagePlaceholder,
                TextUtils.htmlEncode(imageUrl));

        Log.i("TAG", "HHHH=========" + html);
        // 注意 mimeType 和 encoding的选择

        this.loadDataWithBaseURL(null, html, mimeType, htmlEncoding, null);

    }

}
