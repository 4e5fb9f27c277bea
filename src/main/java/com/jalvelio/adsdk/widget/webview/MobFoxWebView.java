/*
 * A WebView subclass that displays ad markup handed over as a string. The constructor turns on
 * JavaScript and DOM storage, keeps the default cache mode and installs a MobFoxWebChromeClient.
 * loadAd then feeds the HTML in as text/html in utf-8 with no base URL.
 */
package com.jalvelio.adsdk.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class MobFoxWebView extends WebView {

	private String mimeType = "text/html";
	private String encoding = "utf-8";

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public MobFoxWebView(Context context) {
		super(context);
		Log.d("MobFoxWebView", "mobfox webview init");
		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		setWebChromeClient(new MobFoxWebChromeClient());
		setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so the WebView still handles its
				// own scrolling and taps.
				return false;
			}
		});
	}

	/**
	 * Any Exception or Throwable from loading is only logged, so the caller gets no sign that the
	 * ad failed to render.
	 */
	public void loadAd(String ad) {
		try {
			loadDataWithBaseURL(null, ad, mimeType, encoding, null);
		} catch (Exception ex) {
			Log.d("MobFoxWebView", "load sdk error");
		} catch (Throwable t) {
			Log.d("MobFoxWebView", "load sdk error");
		}
	}

	@Override
	public void destroy() {
		super.destroy();
	}

}
