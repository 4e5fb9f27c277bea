/*
 * One channel's news list. newInstance stores the channel type id in the arguments; initView sets
 * up the adapter, pull-to-refresh, load-more and retry, shows a loading view and requests page 1.
 * The presenter answers through showNews, showLoadError and onLoadFinished. page remembers the
 * last page shown, so load-more asks for page + 1, while refresh and retry start again at 1.
 */
package com.garbelix.spreadnews.ui.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.adapter.base.BaseMultiItemAdapter;
import com.garbelix.spreadnews.bean.news.NewsBean;
import com.garbelix.spreadnews.databinding.FragmentNewsBinding;
import com.garbelix.spreadnews.presenter.NewsListPresenter;
import com.garbelix.spreadnews.presenter.Presenter;
import com.garbelix.spreadnews.ui.BaseFragment;
import com.garbelix.spreadnews.ui.activity.NewsDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个频道的新闻列表
 */
public class NewsListView extends BaseFragment {

    /**
     * Number of items requested per page.
     */
    private static final int PAGE_SIZE = 10;

    private NewsAdapter adapter;
    /**
     * Last page delivered through showNews; starts at 1 to match the first request.
     */
    private int page = 1;

    public static NewsListView newInstance(int typeId) {
        NewsListView view = new NewsListView();
        Bundle args = new Bundle();
        // Read back in loadNews; arguments are kept when the fragment is recreated, unlike a
        // field.
        args.putInt("type_id", typeId);
        view.setArguments(args);
        return view;
    }

    @Override
    protected Presenter createPresenter() {
        return new NewsListPresenter();
    }

    @Override
    protected void initView() {
        FragmentNewsBinding newsBinding = (FragmentNewsBinding) binding;
        adapter = new NewsAdapter(new ArrayList<>());
        newsBinding.rv.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnLoadMoreListener(() -> loadNews(page + 1), newsBinding.rv);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> openNews(adapter.getItem(position).getId()));
        adapter.setOnReloadClickListener(v -> loadNews(1));
        // Pull-to-refresh and retry both restart at page 1; the reply then sets page back to 1
        // through showNews.
        newsBinding.smoothRefreshLayout.setOnRefreshListener(() -> loadNews(1));
        adapter.showLoadingView();
        loadNews(1);
    }

    /**
     * Relies on newInstance having set the arguments; a fragment created any other way has null
     * arguments here.
     */
    private void loadNews(int page) {
        ((NewsListPresenter) getPresenter()).loadNews(getArguments().getInt("type_id"), page, PAGE_SIZE);
    }

    private void openNews(int id) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        // The id is passed as a String extra named "id".
        intent.putExtra("id", id + "");
        startActivity(intent);
    }

    public void showNews(List<NewsBean> news, int page) {
        adapter.setPageData(news, page);
        // Recorded only when a page is delivered, so a failed load leaves page unchanged and the
        // next load-more asks for the same page again.
        this.page = page;
    }

    public void showLoadError() {
        adapter.showErrorView();
    }

    /**
     * Stops the pull-to-refresh indicator once a load ends.
     */
    public void onLoadFinished() {
        ((FragmentNewsBinding) binding).smoothRefreshLayout.refreshComplete();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    /**
     * 新闻列表: 1-2张图(78), 3张图(79), 无图(80)
     */
    public static class NewsAdapter extends BaseMultiItemAdapter<NewsBean> {

        /**
         * Each item type id is registered with its own row layout.
         */
        public NewsAdapter(List<NewsBean> data) {
            super(data);
            addItemType(78, R.layout.item_news1);
            addItemType(79, R.layout.item_news2);
            addItemType(80, R.layout.item_news3);
        }
    }
}
