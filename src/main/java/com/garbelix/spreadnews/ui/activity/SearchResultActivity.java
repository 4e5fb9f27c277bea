/*
 * Runs keyword searches and shows the paged results in a news list. search reads the trimmed text,
 * resets page to 0 and asks the presenter for page 1; the presenter answers through showResults,
 * showLoadError and onLoadFinished. page counts the pages already shown, so load-more requests
 * page + 1, and each showResults increments the count before handing the page to the adapter.
 */
package com.garbelix.spreadnews.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.bean.news.NewsBean;
import com.garbelix.spreadnews.databinding.ActivitySearchResultBinding;
import com.garbelix.spreadnews.presenter.SearchPresenter;
import com.garbelix.spreadnews.ui.BaseActivity;
import com.garbelix.spreadnews.ui.task.NewsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索新闻
 */
public class SearchResultActivity extends BaseActivity<ActivitySearchResultBinding, SearchPresenter> {

    private NewsListView.NewsAdapter adapter;
    private String keyword;
    /**
     * Number of result pages shown so far; 0 before the first result arrives.
     */
    private int page;

    @Override
    protected void initViewAndData() {
        // The shared toolbar is hidden because this layout has its own toolbar holding the search
        // box.
        baseBinding.includeToolbar.getRoot().setVisibility(View.GONE);
        contentBinding.includeToolbar.tvSign.setVisibility(View.GONE);
        contentBinding.includeToolbar.tvAction.setText("搜索");
        contentBinding.includeToolbar.tvAction.setOnClickListener(this);

        adapter = new NewsListView.NewsAdapter(new ArrayList<>());
        contentBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Uses the keyword from the last search, not the current text in the box, so edits made
        // after searching don't change what load-more fetches.
        adapter.setOnLoadMoreListener(() -> getPresenter().searchNews(keyword, page + 1), contentBinding.recyclerView);
        adapter.setOnReloadClickListener(v -> search());
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The id is sent as a String extra, the same way NewsListView passes it.
            bundle.putString("id", adapter.getItem(position).getId() + "");
            openActivity(NewsDetailActivity.class, bundle);
        });
    }

    @Override
    protected void onViewClick(View v) {
        search();
    }

    private void search() {
        keyword = contentBinding.includeToolbar.etSearch.getText().toString().trim();
        // Reset before the request, so the first showResults moves it to 1.
        page = 0;
        showLoadingDialog();
        getPresenter().searchNews(keyword, 1);
    }

    public void showResults(List<NewsBean> news) {
        // Incremented locally rather than taken from the response: after a search it goes from 0
        // to 1, then each load-more result makes it 2, 3 and so on.
        page++;
        adapter.setPageData(news, page);
    }

    public void showLoadError() {
        adapter.showErrorView();
    }

    public void onLoadFinished() {
        dismissLoadingDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }
}
