package com.garbelix.spreadnews.bean.news;

/** 新闻详情recommend_lists中的一条推荐，字段与新闻列表相同 */
public class NewsRecommend extends NewsBean {
}
