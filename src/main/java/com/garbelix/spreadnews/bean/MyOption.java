package com.garbelix.spreadnews.bean;

/** A row of the "my" tab: icon, title and whether it shows the new-message dot. */
public class MyOption {
    private int icon;
    private String title;
    private boolean hasMessage;

    public MyOption(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasMessage() {
        return hasMessage;
    }

    public void setHasMessage(boolean hasMessage) {
        this.hasMessage = hasMessage;
    }
}
