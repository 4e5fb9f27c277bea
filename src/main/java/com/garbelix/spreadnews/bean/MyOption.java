/*
 * Models one row of the profile page. The icon and title are fixed by the constructor, while the
 * red-dot flag can be changed later.
 */
package com.garbelix.spreadnews.bean;

/** “我的”页的一行：图标、标题、是否显示新消息红点 */
public class MyOption {
    private int icon;
    private String title;
    /**
     * Starts false because the constructor does not set it, so only setHasMessage turns the dot
     * on.
     */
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
