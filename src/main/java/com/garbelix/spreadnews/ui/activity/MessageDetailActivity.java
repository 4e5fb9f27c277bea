/*
 * Shows one notice: the id from the intent is fetched, the title, source and time labels are
 * filled from the response, and the HTML body is rendered in a WebView. The request is sent before
 * the WebView settings are applied, and the body is loaded only when the response arrives.
 */
package com.garbelix.spreadnews.ui.activity;

import android.webkit.WebSettings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.databinding.ActivityMessageDetailBinding;
import com.garbelix.spreadnews.http.RetrofitService;
import com.garbelix.spreadnews.http.observer.HttpObserver;
import com.garbelix.spreadnews.presenter.Presenter;
import com.garbelix.spreadnews.ui.BaseActivity;

import io.reactivex.disposables.Disposable;

public class MessageDetailActivity extends BaseActivity<ActivityMessageDetailBinding, Presenter> {

    private String noticeId;


    @Override
    protected void initViewAndData() {
        showContent();
        // The id extra is passed as-is to noticeDetail.
        noticeId = getIntent().getStringExtra("id");
        baseBinding.includeToolbar.tvTitle.setText("公告消息");
        loadNoticeDetail();
        initWebSettings();
    }

    private void initWebSettings() {
        WebSettings settings = contentBinding.webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // JavaScript is enabled, and pages are laid out as a single column scaled to the overview
        // width.
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }


    private void loadNoticeDetail() {
        RetrofitService.getInstance().noticeDetail(noticeId)
                .subscribe(new HttpObserver() {

                    @Override
                    public void addDispose(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The response is parsed as a JSON object with title, content (HTML),
                        // source and created_at fields.
                        JSONObject jsonObject = JSON.parseObject(result);

                        String title = jsonObject.getString("title");
                        String content = jsonObject.getString("content");
                        String source = jsonObject.getString("source");
                        jsonObject.getString("img");
                        String createdAt = jsonObject.getString("created_at");

                        contentBinding.tvTitle.setText(title);
                        contentBinding.tvSource.setText("来自："+source);
                        contentBinding.tvTime.setText(createdAt);
                        // The HTML is loaded with a null base URL and UTF-8 encoding, so relative
                        // links inside the content have no base to resolve against.
                        contentBinding.webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public Presenter createPresenter() {
        // There is no presenter; the request goes straight through RetrofitService.
        return null;
    }
}
