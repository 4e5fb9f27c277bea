/*
 * Lets a BaseQuickAdapter use one layout per item type. Subclasses register type-to-layout pairs
 * in their constructor, and each row's type comes from its item's getItemType.
 */
package com.garbelix.spreadnews.adapter.base;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import java.util.List;

/**
 * 多布局的列表适配器, 按列表项的类型选择布局
 */
public abstract class BaseMultiItemAdapter<T extends MultiItemEntity> extends BaseQuickAdapter<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // This position is already a data index, because BaseQuickAdapter.getItemViewType
        // subtracts the header first.
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        // A type that was never registered returns 0 from SparseIntArray.get.
        return layouts.get(viewType);
    }
}
