/*
 * Shows an ad landing page in a full-screen WebView below a title bar built in code, with a back
 * button, the page title and a thin progress bar. onCreate builds the views, configures the
 * WebView and attaches the navigation and chrome clients, and only then loads the address from the
 * launching Intent's URL extra. The navigation client sends APK links and non-web schemes to other
 * apps. The chrome client updates the title text and progress bar that addTopBar creates. The
 * ifRefresh and delayRefresh flags let onResume reload the original address or the current page,
 * and onActivityResult can switch to a new address.
 */
package com.jalvelio.adsdk.view;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvelio.adsdk.utils.AssetsUtil;
import com.jalvelio.adsdk.utils.ViewIdUtils;
import com.jalvelio.adsdk.utils.ScreenUtils;
import com.jalvelio.adsdk.widget.NumberProgressBar;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AdActivity extends Activity {

	/**
	 * Intent extra key that carries the page address; initData throws if this extra is absent.
	 */
	public static final String URL = "URL";
	/**
	 * Generated once per class load, so the title text can be placed RIGHT_OF the back button by
	 * this id.
	 */
	private static final int backButtonId = ViewIdUtils.generateViewId();
	private WebView webView;
	private TextView titleView;
	private NumberProgressBar progressBar;

	protected String url;

	/**
	 * When true, onResume reloads the address from the launching Intent and clears the flag;
	 * onActivityResult also clears it after loading a returned address.
	 */
	protected Boolean ifRefresh = false;// 用于判断是否重新加载url
	/**
	 * Checked only when ifRefresh is false; onResume then reloads the current page and clears this
	 * flag.
	 */
	protected Boolean delayRefresh = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A vertical column holds the title bar on top and the WebView, which fills the rest.
		LinearLayout bodyLayout = new LinearLayout(this);
		bodyLayout.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		
		RelativeLayout titleBar = new RelativeLayout(this);
		ViewGroup.LayoutParams params = bodyLayout.getLayoutParams();
		// The title bar spans the screen width and is 49dp tall, converted to pixels by
		// ScreenUtils.dip2px.
		params.width = ScreenUtils.getScreenWidth(this);
		params.height = ScreenUtils.dip2px(this, 49);
		titleBar.setLayoutParams(params);
		titleBar.setBackgroundColor(Color.WHITE);
		bodyLayout.addView(titleBar);
		
		
		// If WebView construction throws, the activity closes before any content view is set, and
		// onDestroy skips the null webView.
		try {
			webView = new WebView(this);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		}
		
		ViewGroup.LayoutParams webParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(webParams);
		bodyLayout.addView(webView);
		
		setContentView(bodyLayout);
		
		// Creates titleView and progressBar, which the chrome client below dereferences, so this
		// must run before any page loads.
		addTopBar(titleBar);
		
		initWebView();
		// The clients are attached before initData calls loadUrl, so the first navigation already
		// passes through them.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("http://") || url.startsWith("https://")) {
					if (url.endsWith(".apk") || url.contains(".apk?")) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
						return true;
					}
					// The default returns false, so the WebView loads the page itself.
					return super.shouldOverrideUrlLoading(view, url);
				}

				// Any other scheme goes to whichever app resolves it. If none does, or starting it
				// throws, the link is dropped silently. Returning true keeps the WebView from
				// trying to load it.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					if (intent.resolveActivity(getPackageManager()) == null) {
						return true;
					}
					startActivity(intent);
				} catch (Exception e) {
				}
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling makes the WebView refuse any page whose certificate fails validation
				// instead of going on to load it.
				handler.cancel();
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar hides at 100 and shows again on any later progress value; for example,
                // 35 makes it visible and sets it to 35.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);    //设置进度值
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's title replaces the title bar text as soon as it is received.
                titleView.setText(title);
            }

        });

		initData();

	}

    /**
     * Uses reflection to fill WebViewFactory's cached provider when it is still null. It builds
     * the provider class (from getProviderClass above API 22, or getFactoryClass on 22) with a new
     * WebViewDelegate. Below API 22, or when a provider already exists, it returns without
     * changes, and every failure is swallowed.
     */
    public static void hookWebView() {
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            Class<?> factoryClass = Class.forName("android.webkit.WebViewFactory");
            Field field = factoryClass.getDeclaredField("sProviderInstance");
            field.setAccessible(true);
            Object sProviderInstance = field.get(null);
            if (sProviderInstance != null) {
                Log.d("ContentValues", "sProviderInstance isn't null");
                return;
            }

            Method getProviderClassMethod;
            if (sdkInt > 22) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getProviderClass");
            } else if (sdkInt == 22) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getFactoryClass");
            } else {
                Log.d("ContentValues", "Don't need to Hook WebView");
                return;
            }
            getProviderClassMethod.setAccessible(true);
            Class<?> factoryProviderClass = (Class<?>) getProviderClassMethod.invoke(factoryClass);
            Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
            Constructor<?> providerConstructor = factoryProviderClass.getConstructor(delegateClass);
            if (providerConstructor != null) {
                providerConstructor.setAccessible(true);
                Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor();
                delegateConstructor.setAccessible(true);
                field.set("sProviderInstance", providerConstructor.newInstance(delegateConstructor.newInstance()));
            }
            Log.d("ContentValues", "Hook done!");
        } catch (Throwable e) {
        }
    }

	/**
	 * Enables JavaScript, DOM storage, database storage, app cache and cookie acceptance, and
	 * turns off form and password saving, zoom and long-press.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	protected void initWebView() {// 初始化webview设置

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSettings.setSupportZoom(false);
		CookieManager.getInstance().setAcceptCookie(true);

		// Plugins load on demand; this is applied only above API 8.
		if (Build.VERSION.SDK_INT > 8) {
			webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		}

		webView.setLongClickable(false);
		webView.setScrollbarFadingEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setDrawingCacheEnabled(true);

		webView.setHorizontalScrollBarEnabled(false);
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER); // 关闭过度滚动效果

		// 启用缓存与本地存储
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
	}

	/**
	 * Reads the page address from the URL extra. A missing extra throws and crashes the activity,
	 * but an empty string passes this check and is loaded as is.
	 */
	public void initData() {
		Intent intent = getIntent();
		url = intent.getStringExtra(URL);

		if (url == null) {
			throw new RuntimeException("url can't be blank");
		}

		// getActionBar exists from HONEYCOMB on; hiding it leaves the custom title bar as the only
		// header.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
		}
		webView.loadUrl(url);

	}

	/**
	 * Fills the title bar with a 38dp back button that finishes the activity and, to its right, a
	 * single-line title cut off with an ellipsis at the end. A 2px divider and the progress bar
	 * are then both aligned to the bottom.
	 */
	private void addTopBar(RelativeLayout titleBar){
		ImageView backView = new ImageView(this);
		backView.setId(backButtonId);
		backView.setImageDrawable(AssetsUtil.getInstance(this).getDrawable("btn_back.png"));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(this, 38), ScreenUtils.dip2px(this, 38));
		int padding = ScreenUtils.dip2px(this, 10);
		// These margins are raw pixels, unlike the size and padding, which are converted from dp.
		lp.setMargins(30, 0, 20, 0);
		backView.setPadding(padding, padding, padding, padding);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		titleBar.addView(backView, lp);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleView = new TextView(this);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxLines(1);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.BLACK);
		lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		lp.addRule(RelativeLayout.RIGHT_OF, backButtonId);
        // A 60px right margin keeps long titles away from the right edge.
        lp.setMargins(0, 0, 60, 0);
		titleBar.addView(titleView, lp);

		View line = new View(this);
		line.setBackgroundColor(Color.argb(255, 222, 220, 220));
		lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		titleBar.addView(line, lp);


		progressBar = new NumberProgressBar(this);
		// Added after the divider in the same 2px bottom slot, so the progress bar is drawn over
		// it.
		lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		titleBar.addView(progressBar, lp);



	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 100 with a non-null "url" extra replaces the current address; all other
		// results are ignored.
		if (resultCode == 100) {// 有返回值,加载此url
			if (data.getStringExtra("url") != null) {
				url = data.getStringExtra("url");
				webView.loadUrl(url);
				ifRefresh = false;
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// ifRefresh takes priority over delayRefresh. Each flag is cleared once acted on, so each
		// setting causes one reload.
		if (ifRefresh) {
			// 加载url
			Intent intent = getIntent();
			url = intent.getStringExtra(URL);

			webView.loadUrl(url);
			ifRefresh = false;
		} else if (delayRefresh) {
			// 刷新网页
			webView.reload();
			delayRefresh = false;
		}

	}

	@Override
	protected void onDestroy() {
		// webView is null when its construction failed in onCreate.
		if (webView != null) {
			webView.destroy();
		}

		super.onDestroy();
	}

}
