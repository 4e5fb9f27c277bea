/*
 * Binds the item_withdraw_detail row layout to a typed holder for its root ConstraintLayout alone.
 * No child view has an id mapping, so the binding exposes nothing beyond the root. The constructor
 * tags the root and requests a rebind, and executeBindings only clears the dirty flag because
 * nothing is bound to data.
 */
package com.garbelix.spreadnews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garbelix.spreadnews.R;

public class ItemWithdrawDetailBinding extends ViewDataBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Goes from -1 to 1 in the constructor and to 0 after executeBindings; any non-zero value
     * means a rebind is pending.
     */
    private long dirtyFlags = -1L;

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ItemWithdrawDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Size 1 leaves room for the root alone.
        Object[] bindings = mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @NonNull
    public static ItemWithdrawDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_withdraw_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemWithdrawDetailBinding bind(@NonNull View view) {
        // Fails for any view whose tag differs, including a row root that was already bound and so
        // carries a null tag.
        if ("layout/item_withdraw_detail_0".equals(view.getTag())) {
            return new ItemWithdrawDetailBinding(DataBindingUtil.getDefaultComponent(), view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
