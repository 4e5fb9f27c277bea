/*
 * Carries what to share and where. Setters fill it before a share starts, and getters read it
 * back.
 */
package com.garbelix.spreadnews.bean;

import java.util.List;

/**
 * 分享的内容和目标平台
 */
public class ShareInfoBean {

    private String title;
    /**
     * Has a setter but no getter, so code outside this class cannot read the content back.
     */
    private String content;
    /**
     * List of image addresses, null until setImg is called; the list passed in is stored by
     * reference rather than copied.
     */
    private List<String> img;
    private String url;
    /**
     * Defaults to 0 until setPlace is called.
     */
    private int place;
    private String platform;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPlace() {
        return place;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
