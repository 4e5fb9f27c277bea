/*
 * Holds the state for one ad slot: its key and suffix, the candidate models with their summed
 * weight, the active model, and a context.
 */
package com.jalvelio.juhe_sdk.model;

import android.content.Context;

import java.util.List;

public class AdRation {

    /**
     * Starts at 0 until a total is set; read together with rationList.
     */
    private int totalWeight = 0;

    /**
     * The managers in this document swap this model when they rotate and read it again in handle.
     */
    private AdModel activeAd;

    private String key;

    private List<AdModel> rationList;

    /**
     * Matches the manager's tag, for example "_native" or "_spread".
     */
    private String suffix;

    /**
     * 为了避免内存泄露，应该尽量避免以static的方式持有Activity的引用，
     * 如果一定要以static的方式引用Activity这个类型，
     * 推荐使用弱引用的方式，如WeakReference<Activity>可以避免内存泄露
     */
    private Context contextReference;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public AdModel getActiveAd() {
        return activeAd;
    }

    public void setActiveAd(AdModel activeAd) {
        this.activeAd = activeAd;
    }

    public List<AdModel> getRationList() {
        return rationList;
    }

    public void setRationList(List<AdModel> rationList) {
        this.rationList = rationList;
    }

    public int getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(int totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public Context getContextReference() {
        return contextReference;
    }

    public void setContextReference(Context contextReference) {
        this.contextReference = contextReference;
    }

}
