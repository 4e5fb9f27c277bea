/*
 * Describes one share channel, set once through the constructor and read back by getters.
 */
package com.garbelix.spreadnews.bean;

/** 分享弹窗中的一个分享渠道：图标、标题、ShareSDK平台名、上报给服务器的place */
public class ShareBean {
    private int icon;
    private String title;
    private String platform;
    private int place;

    /**
     * The arguments go into the fields without checks, so a null title or platform is stored as
     * is.
     */
    public ShareBean(int icon, String title, String platform, int place) {
        this.icon = icon;
        this.title = title;
        this.platform = platform;
        this.place = place;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getPlatform() {
        return platform;
    }

    public int getPlace() {
        return place;
    }
}
