/*
 * Reads its fixed fields once from a JSON ration object and keeps the rest as mutable state that
 * is set later through setters. key and suffix come from the caller. getKeySuffix and getNaSuffix
 * each join a value with suffix: key "k1" with suffix "b" gives "k1b", which matches the key
 * HttpRequest stores on the AdRation.
 */
package com.jalvelio.juhe_sdk.model;

import org.json.JSONObject;

/**
 * 一个广告平台配置（ration）：服务端下发的平台参数加上运行时状态，所有请求共享同一实例。
 */
public class AdModel {

    private String na;
    private String pid;
    private String sid;
    private String key;
    private String suffix;
    private int pr;
    private double aid;
    private String aic;
    /**
     * cnt, count, width, height, click and show start as 0 or false and change only through their
     * setters; aic starts as null.
     */
    private int cnt;
    private int count;
    private int width;
    private int height;
    private int t;
    private int w;
    private int h;
    private boolean click;
    private boolean show;

    public AdModel(String key, String suffix, JSONObject json) {
        this.key = key;
        this.suffix = suffix;
        // optString, optInt and optDouble never throw. A missing key yields "" or 0, so an
        // incomplete entry still builds a model.
        na = json.optString("na");
        pid = json.optString("pid");
        sid = json.optString("sid");
        pr = json.optInt("pr");
        aid = json.optDouble("aid", 0);
        t = json.optInt("t");
        w = json.optInt("w");
        h = json.optInt("h");
    }

    public String getNa() {
        return na;
    }

    public String getNaSuffix() {
        return na + suffix;
    }

    public String getPid() {
        return pid;
    }

    public String getSid() {
        return sid;
    }

    public String getKey() {
        return key;
    }

    public String getKeySuffix() {
        return key + suffix;
    }

    public int getPr() {
        return pr;
    }

    /**
     * pr and aid can be overwritten after construction, so later reads may differ from what the
     * server sent.
     */
    public void setPr(int pr) {
        this.pr = pr;
    }

    public double getAid() {
        return aid;
    }

    public void setAid(double aid) {
        this.aid = aid;
    }

    public void setAic(String aic) {
        this.aic = aic;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getT() {
        return t;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
