/*
 * ViewHolder for BaseQuickAdapter rows. Data and state rows hold their DataBinding, and header
 * rows hold only a plain view.
 */
package com.garbelix.spreadnews.adapter.base;

import android.databinding.ViewDataBinding;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项的ViewHolder, 持有列表项的DataBinding
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final ViewDataBinding binding;

    /**
     * Used for header views; getBinding then returns null, which is why the adapter never binds
     * header rows.
     */
    public BaseViewHolder(View view) {
        super(view);
        binding = null;
    }

    public BaseViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    /**
     * The cast to V happens where the method is called, so asking for the wrong view type throws
     * ClassCastException there.
     */
    public <V extends View> V getView(@IdRes int viewId) {
        return itemView.findViewById(viewId);
    }
}
