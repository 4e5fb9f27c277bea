/*
 * Holds one news detail response. fastjson fills it through setters and other code reads it
 * through getters, with the recommended items nested as NewsRecommend objects.
 */
package com.garbelix.spreadnews.bean.news;

import java.util.List;

/**
 * 新闻详情，字段名与服务器返回的键一致
 */
public class NewsDetailBean {

    /**
     * Kept as a String here, while NewsBean stores its id as an int, so comparing the two needs a
     * conversion.
     */
    private String id;
    private String title;
    private String author;
    private String created_at;
    private int click_num;
    /**
     * Holds the article body as returned by the server; this class does not interpret its format.
     */
    private String content;
    /**
     * Unlike in NewsBean, no empty list is preset, so img and recommend_lists stay null when the
     * response lacks those keys.
     */
    private List<String> img;
    private String share_url;
    /**
     * Stays 0 when the key is missing; this class treats it only as a plain int.
     */
    private int is_collection;
    private int like_num;
    private List<NewsRecommend> recommend_lists;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getClick_num() {
        return click_num;
    }

    public void setClick_num(int click_num) {
        this.click_num = click_num;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public List<NewsRecommend> getRecommend_lists() {
        return recommend_lists;
    }

    public void setRecommend_lists(List<NewsRecommend> recommend_lists) {
        this.recommend_lists = recommend_lists;
    }
}
