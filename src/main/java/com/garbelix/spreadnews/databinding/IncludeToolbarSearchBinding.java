/*
 * Holds typed references to the views of the include_toolbar_search layout: an AppBarLayout root
 * with a toolbar, a search field, two icons and an action text. Every factory ends in the
 * constructor, where mapBindings fills six slots ordered by sViewsWithIds and each slot is cast to
 * its field. Nothing is bound from data, so the dirty flag only tracks whether a pass is pending,
 * and executeBindings just clears it.
 */
package com.garbelix.spreadnews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbelix.spreadnews.R;

public class IncludeToolbarSearchBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers for mapBindings; slot 0 is left for the root. The EditText field etSearch
        // reads slot 2, which is filled from R.id.tvSearch, and tvSign reads slot 4, which is
        // filled from R.id.icon_sign.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tvSearch, 2);
        sViewsWithIds.put(R.id.icon_search, 3);
        sViewsWithIds.put(R.id.icon_sign, 4);
        sViewsWithIds.put(R.id.tvAction, 5);
    }
    // views
    @NonNull
    public final ImageView iconSearch;
    @NonNull
    public final TextView tvSign;
    @NonNull
    private final AppBarLayout rootLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvAction;
    @NonNull
    public final EditText etSearch;

    /**
     * Starts with all bits set so a pass counts as pending at once; invalidateAll in the
     * constructor then sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public IncludeToolbarSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0
        );
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.iconSearch = (ImageView) bindings[3];
        this.tvSign = (TextView) bindings[4];
        this.rootLayout = (AppBarLayout) bindings[0];
        // Clears the root tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.tvAction = (TextView) bindings[5];
        this.etSearch = (EditText) bindings[2];

        // Attaches this binding to the root view for later lookup before the first pass is
        // scheduled.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist for this layout; any id is accepted without storing the value.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flag under the lock is all a pass does here, which turns
        // hasPendingBindings false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static IncludeToolbarSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeToolbarSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.include_toolbar_search, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeToolbarSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeToolbarSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root is not attached, and then goes through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.include_toolbar_search, null, false), bindingComponent);
    }
    @NonNull
    public static IncludeToolbarSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeToolbarSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check rejects views from any other layout, and a null tag, with a
        // RuntimeException.
        if (!"layout/include_toolbar_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeToolbarSearchBinding(bindingComponent, view);
    }

}
