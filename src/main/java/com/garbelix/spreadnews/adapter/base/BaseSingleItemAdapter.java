/*
 * Adapter that returns the one layout given at construction for every view type. Because
 * getDefItemViewType is not overridden, all data rows are type 0.
 */
package com.garbelix.spreadnews.adapter.base;

import android.support.annotation.LayoutRes;

import java.util.List;

/**
 * 单一布局的列表适配器
 */
public abstract class BaseSingleItemAdapter<T> extends BaseQuickAdapter<T> {

    private final int layoutResId;

    public BaseSingleItemAdapter(@LayoutRes int layoutResId, List<T> data) {
        super(data);
        this.layoutResId = layoutResId;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layoutResId;
    }
}
