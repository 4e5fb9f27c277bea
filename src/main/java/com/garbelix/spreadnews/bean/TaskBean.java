package com.garbelix.spreadnews.bean;

import com.garbelix.spreadnews.adapter.base.MultiItemEntity;

/**
 * A task of /welfare_list (status 0 = not done; action 1 mini program, 2 read news, 3 share to WeChat, 4 invite),
 * or a section header (itemType 9) with its icon and name.
 */
public class TaskBean implements MultiItemEntity {
    private int status;
    private int action;
    private String name;
    private String rule;
    private int iconRes;
    private int itemType;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
