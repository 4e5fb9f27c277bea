/*
 * Shows one news article and its recommended articles in a single scrolling list. The article
 * header holds the title, the meta data and a WebView with the HTML body, and it is added as the
 * adapter's header view; recommended items fill the rows below it. initViewAndData reads the "id"
 * extra, builds the list and header, then asks the presenter to load. The public methods
 * showDetail, onDataLoaded, incrementLikeNum, setCollection and setShareUrl apply results to the
 * shared newsDetail field and the views. Favorite, like and share actions change newsDetail
 * locally and report to the presenter, and onNewIntent reloads the same screen with another id.
 */
package com.garbelix.spreadnews.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.adapter.base.BaseQuickAdapter;
import com.garbelix.spreadnews.adapter.RecommendAdapter;
import com.garbelix.spreadnews.presenter.NewsDetailPresenter;
import com.garbelix.spreadnews.bean.ShareInfoBean;
import com.garbelix.spreadnews.bean.news.NewsDetailBean;
import com.garbelix.spreadnews.bean.news.NewsRecommend;
import com.garbelix.spreadnews.databinding.ActivityNewsDetailBinding;
import com.garbelix.spreadnews.databinding.ItemDetailHeaderBinding;
import com.garbelix.spreadnews.ui.BaseActivity;
import com.garbelix.spreadnews.ui.MainActivity;
import com.garbelix.spreadnews.util.ArrayUtils;
import com.garbelix.spreadnews.util.StringUtils;
import com.garbelix.spreadnews.widget.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NewsDetailActivity extends BaseActivity<ActivityNewsDetailBinding, NewsDetailPresenter>
        implements ShareDialog.ShareCallback {

    /**
     * Binding for the article header inflated in initHeader; it stays null until initRecyclerView
     * has run, so bindDetail and adjustImagesJs rely on that order.
     */
    private ItemDetailHeaderBinding headerBinding;

    /**
     * Backing list handed to the adapter; item clicks read the clicked recommendation from it by
     * position.
     */
    private List<NewsRecommend> recommendList;
    private RecommendAdapter recommendAdapter;

    /**
     * Id of the article on screen, taken from the "id" extra and replaced in onNewIntent; every
     * presenter call sends it.
     */
    private String newsId;

    /**
     * Null until showDetail stores a result; toggleFavorite checks for null, but incrementLikeNum,
     * setCollection, getShareInfo and setShareUrl dereference it directly, so they must come after
     * showDetail.
     */
    private NewsDetailBean newsDetail;
    private boolean pendingRefresh;
    /**
     * True between onResume and onPause.
     */
    private boolean resumed;
    /**
     * 是否已经加载过内容
     */
    private boolean dataLoaded;

    @Override
    protected NewsDetailPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initViewAndData() {
        newsId = getIntent().getStringExtra("id");

        // The list and header must exist before loading starts, because the loaded detail is bound
        // into headerBinding.
        initRecyclerView();
        loadDetail();
    }

    /**
     * The first load shows the full-screen loading view. Once content has been shown, later loads
     * such as onNewIntent use a dialog over the existing page instead, and onDataLoaded dismisses
     * that dialog.
     */
    private void loadDetail() {
        if (!dataLoaded) {
            showContentLoading();
        } else {
            showLoadingDialog();
        }
        getPresenter().loadNewsDetail(newsId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // dataLoaded stays true here, so this reload shows the loading dialog rather than
        // replacing the page.
        this.newsId = intent.getStringExtra("id");
        loadDetail();
        // 回到列表顶部
        contentBinding.recyclerView.scrollToPosition(0);
    }

    private void initRecyclerView() {
        recommendList = new ArrayList<>();
        recommendAdapter = new RecommendAdapter(R.layout.item_detail_recommend, recommendList);
        contentBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentBinding.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        contentBinding.recyclerView.setHasFixedSize(true);

        recommendAdapter.setHasStableIds(true);
        recommendAdapter.bindToRecyclerView(contentBinding.recyclerView);
        // 推荐列表随详情一次给全, 没有下一页
        recommendAdapter.setOnLoadMoreListener(() -> recommendAdapter.setPageData(null, 2), contentBinding.recyclerView);

        contentBinding.ivFav.setOnClickListener(this);
        contentBinding.ivStar.setOnClickListener(this);
        contentBinding.ivShare.setOnClickListener(this);
        contentBinding.btnSign.setOnClickListener(this);
        contentBinding.btnSign.setOnClickListener(this);

        // The int id is sent as a string "id" extra, the same key initViewAndData reads, so the
        // new screen loads that article.
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 点击推荐项跳转到对应详情
                int keyid = recommendList.get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putString("id", keyid + "");
                openActivity(NewsDetailActivity.class, bundle);
            }
        });
        initHeader();
    }

    private void initHeader() {
        // Inflated with no parent and attachToRoot false, because addHeaderView places the root
        // view inside the list.
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.item_detail_header, null, false);
        recommendAdapter.addHeaderView(headerBinding.getRoot());
        headerBinding.llCircle.setOnClickListener(this);
        headerBinding.llWX.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btnSign: {
                Bundle bundle = new Bundle();
                bundle.putInt("source", 10);
                openActivity(MainActivity.class, bundle);
            }
            break;
            case R.id.ivFav:
                toggleFavorite();
                break;
            case R.id.ivShare:
                showShareDialog();
                break;
            case R.id.ivStar:
                toggleLike();
                break;
            // The second argument is the share position; it reaches ShareInfoBean.setPlace and the
            // presenter's shareNews.
            case R.id.llCircle:
                getShareInfo(WechatMoments.NAME, 3);
                break;
            case R.id.llWX:
                getShareInfo(Wechat.NAME, 1);
                break;
            default:
        }
    }

    private void showShareDialog() {
        // The dialog is tagged "share" so that closeShareDialog and getShareInfo can find it again
        // through the fragment manager.
        ShareDialog dialog = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString("id", newsId);
        bundle.putString("title", "分享赚金币");
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "share");
    }

    /**
     * The animation shrinks the icon to 30% and fades it out, then back, over 300 ms. After 100 ms
     * of play time the listener swaps the icon, reading newsDetail, which is flipped right after
     * start(). For example, is_collection 0 becomes 1, the toast appears, the icon turns to
     * icon_fav and the presenter receives 1.
     */
    private void toggleFavorite() {
        if (newsDetail == null) return;

        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.3f, 1.0f);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.3f, 1.0f);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f, 1.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(contentBinding.ivFav, pvhY, pvhX, pvhAlpha);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            if (animation.getCurrentPlayTime() > 100) {
                if (newsDetail.getIs_collection() == 1) {
                    contentBinding.ivFav.setImageResource(R.mipmap.icon_fav);
                } else {
                    contentBinding.ivFav.setImageResource(R.mipmap.icon_unfav);
                }
            }
        });
        animator.start();
        if (newsDetail.getIs_collection() == 0) {
            newsDetail.setIs_collection(1);
            showToast("收藏成功");
        } else {
            newsDetail.setIs_collection(0);
            showToast("取消收藏");
        }
        getPresenter().collectNews(newsId, newsDetail.getIs_collection());
    }

    /**
     * Plays the same shrink and fade on the like icon without changing any state; the shown count
     * only changes through incrementLikeNum.
     */
    private void toggleLike() {
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.3f, 1.0f);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.3f, 1.0f);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f, 1.0f);
        ObjectAnimator.ofPropertyValuesHolder(contentBinding.ivStar, pvhY, pvhX, pvhAlpha).start();
        getPresenter().likeNews(newsId);
    }

    protected NewsDetailPresenter newPresenter() {
        return new NewsDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void onRetry() {
        // Clears the flag so the retry shows the full-screen loading view again instead of a
        // dialog.
        dataLoaded = false;
        loadDetail();
    }

    /**
     * Shows the error view only before the first successful load; after that, a failed reload
     * leaves the existing page in place.
     */
    public void reloadIfNotLoaded() {
        if (!dataLoaded) {
            showContentError();
        }
    }

    public void incrementLikeNum() {
        newsDetail.setLike_num(newsDetail.getLike_num() + 1);
        contentBinding.tvCount.setText(newsDetail.getLike_num() + "");
    }

    public void setCollection(int isCollection) {
        newsDetail.setIs_collection(isCollection);
    }

    public void showDetail(NewsDetailBean detail) {
        bindDetail(detail);
        // Page 1 replaces whatever recommendations were listed before, so reloading for a new id
        // does not append to the old list.
        recommendAdapter.setPageData(detail.getRecommend_lists(), 1);
        contentBinding.tvCount.setText(detail.getLike_num() + "");
        this.newsDetail = detail;
        if (detail.getIs_collection() == 1) {
            contentBinding.ivFav.setImageResource(R.mipmap.icon_fav);
        } else {
            contentBinding.ivFav.setImageResource(R.mipmap.icon_unfav);
        }
    }

    /**
     * JavaScript is enabled because adjustImagesJs runs a javascript: URL in this WebView after
     * the page finishes loading. The HTML body is passed through fitImagesInHtml before it is
     * loaded.
     */
    private void bindDetail(NewsDetailBean detail) {
        headerBinding.tvTime.setText(detail.getCreated_at());
        headerBinding.tvTitle.setText(detail.getTitle());
        headerBinding.tvSource.setText(detail.getAuthor());
        headerBinding.tvCount.setText(detail.getClick_num() + "次阅读");

        WebView webView = headerBinding.webView;
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webView.setWebViewClient(new ContentWebViewClient());
        webView.loadDataWithBaseURL("http://content.example", fitImagesInHtml(detail.getContent()), "text/html", "utf-8", null);
    }


    @Override
    public void shareSuccess(int position) {
        closeShareDialog();
    }

    @Override
    public void shareFail() {
        closeShareDialog();
    }

    private void closeShareDialog() {
        // dismissAllowingStateLoss is used so that a share callback arriving after state was saved
        // does not throw.
        dismissLoadingDialog();
        ShareDialog shareDialog = (ShareDialog) getSupportFragmentManager().findFragmentByTag("share");
        if (shareDialog != null) {
            shareDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Reuses the tagged dialog if it is present, otherwise creates one that is never shown. The
     * text is the body with tags stripped, cut to 50 characters, so 120 characters give the first
     * 50 and 30 give all 30. Image and URL are set only when the image list is not empty.
     */
    @Override
    public void getShareInfo(String type, int position) {
        ShareDialog shareDialog = (ShareDialog) getSupportFragmentManager().findFragmentByTag("share");
        if (shareDialog == null) {
            shareDialog = new ShareDialog();
        }
        ShareInfoBean infoBean = new ShareInfoBean();
        infoBean.setTitle(newsDetail.getTitle());
        String content = StringUtils.delHtmlTag(newsDetail.getContent());
        infoBean.setContent(content.substring(0, Math.min(50, content.length())));
        if (!ArrayUtils.isEmpty(newsDetail.getImg())) {
            infoBean.setImg(newsDetail.getImg());
            infoBean.setUrl(newsDetail.getShare_url());
        }
        infoBean.setPlace(position);
        infoBean.setPlatform(type);
        shareDialog.showShare(infoBean);

        String id = newsDetail.getId();
        String url = newsDetail.getShare_url();
        // 取出分享链接中 ?param= 之后的参数
        int i = url.lastIndexOf("?param=");
        String param = url.substring(i + 7);
        getPresenter().shareNews(id, param, position);
    }

    public void setShareUrl(String url) {
        newsDetail.setShare_url(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.pendingRefresh = false;
        this.resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
        // Removes any open loading dialog so it is not left behind while paused.
        dismissLoadingDialog();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * The first load uses the content loading view and has no dialog, so only later loads dismiss
     * one; after that the flag marks content as shown.
     */
    public void onDataLoaded() {
        if (dataLoaded) {
            dismissLoadingDialog();
        }
        this.dataLoaded = true;
    }


    /**
     * 调整html图片js代码
     */
    private void adjustImagesJs() {
        // Runs after the page has finished loading and sets every img to at most the page width
        // with automatic height; this acts on the rendered DOM in addition to the attributes set
        // in fitImagesInHtml.
        String js = "javascript:(" +
                "function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                " {" +
                "var img = objs[i]; " +
                "      img.style.maxWidth = '100%'; " +
                "img.style.height = 'auto'; " +
                " }" +
                "})()";

        headerBinding.webView.loadUrl(js);

    }

    /**
     * 使用第三方jsoup对富文本进行处理,保证图片不会超过手机屏幕宽度
     */
    private String fitImagesInHtml(String htmlText) {

        // Gives every img a width of 100% and a height of auto in the markup; any exception
        // returns the HTML unchanged. document.toString() outputs the whole parsed document, with
        // html, head and body added.
        try {
            Document document;
            document = Jsoup.parse(htmlText);
            Elements images = document.select("img");

            for (Element image : images) {
                // 宽度不超过设备宽度，高度自适应
                image.attr("width", "100%").attr("height", "auto");
            }
            return document.toString();
        } catch (Exception e) {
            return htmlText;
        }
    }

    private class ContentWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Images are adjusted before the content view is shown.
            adjustImagesJs();
            NewsDetailActivity.this.showContent();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Opens the link inside this same WebView; returning true skips the WebView's default
            // handling of the URL.
            view.loadUrl(url);
            return true;
        }
    }
}
