package com.garbelix.spreadnews.bean;

/** A share channel of the share dialog: its icon, title, ShareSDK platform name and the place sent to the server. */
public class ShareBean {
    private int icon;
    private String title;
    private String platform;
    private int place;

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
