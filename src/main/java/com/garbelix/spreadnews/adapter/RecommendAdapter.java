/*
 * List of related-news items shown with one layout; each NewsRecommend is bound through the
 * layout's bean variable by the default convert.
 */
package com.garbelix.spreadnews.adapter;

import com.garbelix.spreadnews.adapter.base.BaseSingleItemAdapter;
import com.garbelix.spreadnews.bean.news.NewsRecommend;

import java.util.List;

/**
 * 新闻详情页的相关推荐
 */
public class RecommendAdapter extends BaseSingleItemAdapter<NewsRecommend> {

    public RecommendAdapter(int layoutResId, List<NewsRecommend> data) {
        super(layoutResId, data);
    }
}
