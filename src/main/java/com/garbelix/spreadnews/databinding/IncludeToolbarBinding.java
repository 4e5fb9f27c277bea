/*
 * Holds typed references to the views of the include_toolbar layout: the status bar, the toolbar,
 * the left and right slots and the title. The static inflate and bind methods all end in the
 * constructor. There, mapBindings walks the view tree into an array of ten slots ordered by
 * sViewsWithIds, and each slot is cast to its field. No variables or expressions are bound, so the
 * dirty flag only records whether a bind pass is pending, and executeBindings just clears it.
 */
package com.garbelix.spreadnews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbelix.spreadnews.R;

public class IncludeToolbarBinding extends ViewDataBinding  {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array from mapBindings. Slot 0 is the root, so ids
        // start at 1, and the constructor's count of 10 is nine ids plus the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.statusBar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.flLeft, 3);
        sViewsWithIds.put(R.id.tvLeft, 4);
        sViewsWithIds.put(R.id.ivBack, 5);
        sViewsWithIds.put(R.id.flRight, 6);
        sViewsWithIds.put(R.id.ivRight, 7);
        sViewsWithIds.put(R.id.tvRight, 8);
        sViewsWithIds.put(R.id.tvTitle, 9);
    }
    // views
    @NonNull
    public final FrameLayout flLeft;
    @NonNull
    public final FrameLayout flRight;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final View statusBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvLeft;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final TextView tvTitle;

    /**
     * Starts with every bit set, so the binding counts as pending from the start; the
     * constructor's invalidateAll then narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public IncludeToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0
        );
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.flLeft = (FrameLayout) bindings[3];
        this.flRight = (FrameLayout) bindings[6];
        this.ivBack = (ImageView) bindings[5];
        this.ivRight = (ImageView) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has read it.
        this.rootLayout.setTag(null);
        this.statusBar = (View) bindings[1];
        this.toolbar = (Toolbar) bindings[2];
        this.tvLeft = (TextView) bindings[4];
        this.tvRight = (TextView) bindings[8];
        this.tvTitle = (TextView) bindings[9];

        // Records this binding on the root view so it can be looked up from that view later, then
        // schedules the first bind pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the object's lock because a rebind can be requested from
        // another thread while executeBindings reads it.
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
        // This layout declares no variables, so the id and value are ignored and true is returned.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flag under the lock is the whole pass here; afterwards
        // hasPendingBindings returns false until invalidateAll runs again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.include_toolbar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false leaves the root detached, and its layout_
        // attributes are not applied against any parent before bind checks it.
        return bind(inflater.inflate(R.layout.include_toolbar, null, false), bindingComponent);
    }
    @NonNull
    public static IncludeToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeToolbarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from include_toolbar carries this tag. Any other view, including
        // one whose tag is null, makes bind throw.
        if (!"layout/include_toolbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeToolbarBinding(bindingComponent, view);
    }

}
