/*
 * Binds the pager_empty layout to a typed holder for its root LinearLayout only, with no id-mapped
 * children and no bound variables. The constructor collects the root, clears its layout tag,
 * attaches the binding and requests a rebind. executeBindings then simply marks nothing as
 * pending.
 */
package com.garbelix.spreadnews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garbelix.spreadnews.R;

public class PagerEmptyBinding extends ViewDataBinding {
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Tracks whether a rebind is owed: 1 after invalidateAll and 0 after executeBindings, with
     * both methods changing it under the object lock.
     */
    private long dirtyFlags = -1L;

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public PagerEmptyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        Object[] bindings = mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds);
        // Slot 0 is the root, and the array has no other slots because the size passed is 1.
        rootLayout = (LinearLayout) bindings[0];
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
    public static PagerEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component and returns the binding that DataBindingUtil
        // creates for this layout.
        return DataBindingUtil.inflate(inflater, R.layout.pager_empty, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PagerEmptyBinding bind(@NonNull View view) {
        // Only an unbound pager_empty root passes; for example, calling bind again on the same
        // view throws because its tag is now null.
        if ("layout/pager_empty_0".equals(view.getTag())) {
            return new PagerEmptyBinding(DataBindingUtil.getDefaultComponent(), view);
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
