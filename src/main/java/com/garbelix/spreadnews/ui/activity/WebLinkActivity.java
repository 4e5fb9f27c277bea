/*
 * Loads the page named by the "url" extra in a WebView with JavaScript on, and copies each
 * received page title into the toolbar.
 */
package com.garbelix.spreadnews.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.databinding.WebBinding;
import com.garbelix.spreadnews.presenter.Presenter;
import com.garbelix.spreadnews.ui.BaseActivity;

/**
 * 打开网页, 链接由extra "url"传入
 */
public class WebLinkActivity extends BaseActivity<WebBinding, Presenter> {

    @Override
    protected void initViewAndData() {
        WebView webView = contentBinding.webView;
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Titles arrive as each page loads, so the toolbar follows navigation inside the WebView.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                baseBinding.includeToolbar.tvTitle.setText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }
}
