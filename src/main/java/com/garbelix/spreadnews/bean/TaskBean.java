/*
 * Models one row of the welfare task list, used both for real tasks and for group headers.
 * getItemType reports the row kind through MultiItemEntity.
 */
package com.garbelix.spreadnews.bean;

import com.garbelix.spreadnews.adapter.base.MultiItemEntity;

/**
 * /welfare_list中的一个任务(status 0为未完成；action 1小程序，2阅读新闻，3分享到微信，4邀请好友)，
 * 或分组标题(itemType 9)，带图标和名称
 */
public class TaskBean implements MultiItemEntity {
    /**
     * Defaults to 0, the unfinished value, so a task whose status key is missing reads as not
     * done.
     */
    private int status;
    private int action;
    private String name;
    private String rule;
    /**
     * A header row needs only itemType 9, a name and an icon, so status, action and rule keep
     * their defaults of 0 and null there.
     */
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
