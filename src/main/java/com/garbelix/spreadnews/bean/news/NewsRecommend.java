package com.garbelix.spreadnews.bean.news;

/** An entry of a news detail's recommend_lists: the same keys as a news entry. */
public class NewsRecommend extends NewsBean {
}
