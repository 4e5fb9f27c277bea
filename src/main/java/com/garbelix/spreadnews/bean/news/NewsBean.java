/*
 * Holds one news list item. fastjson fills the server fields through setters, and getItemType
 * reports the row kind through MultiItemEntity.
 */
package com.garbelix.spreadnews.bean.news;

import com.garbelix.spreadnews.adapter.base.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/** /news_lists、/news_search、/collection_list中的一条新闻，itemType决定列表项布局 */
public class NewsBean implements MultiItemEntity {
    private int id;
    private String title;
    private String source;
    private int click_num;
    /**
     * Starts as an empty list, so getImg returns a non-null list for items without images unless
     * setImg is passed null.
     */
    private List<String> img = new ArrayList<>();
    private int itemType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getClick_num() {
        return click_num;
    }

    public void setClick_num(int click_num) {
        this.click_num = click_num;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    /** 第i张图片的地址，图片不足时返回null */
    public String getImageUrl(int i) {
        // A negative i also passes the size check and reaches get, so callers must pass zero or
        // more. For example, with two images, i of 1 returns the second address.
        return img != null && i < img.size() ? img.get(i) : null;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
