/*
 * Binds the fragment_base layout, a RelativeLayout root with an error/refresh panel and a progress
 * panel, to typed fields. No layouts are included and no variables are bound, so the class finds
 * the views once in the constructor and then keeps only a one-bit dirty flag, which
 * executeBindings clears. bind checks the root's layout tag before it constructs an instance.
 */
package com.garbelix.spreadnews.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garbelix.spreadnews.R;

public class FragmentBaseBinding extends ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set. invalidateAll uses the single bit 0x1, the only bit this class
     * sets.
     */
    private long mDirtyFlags = -1L;
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView imgProgress;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivError;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llErrorRefresh;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llProgressBar;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout rootLayout;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvRefresh;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvStateMsg;

    static {
        // There are no includes, so every slot comes either from sViewsWithIds or from the root.
        sIncludes = null;
        // Slots 1 to 6 must match the casts in the constructor; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llErrorRefresh, 1);
        sViewsWithIds.put(R.id.ivError, 2);
        sViewsWithIds.put(R.id.tvStateMsg, 3);
        sViewsWithIds.put(R.id.tvRefresh, 4);
        sViewsWithIds.put(R.id.ll_progress_bar, 5);
        sViewsWithIds.put(R.id.img_progress, 6);
    }


    public FragmentBaseBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // There are no local field listeners because nothing here is observed, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // 7 slots: the root at 0 plus the six views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imgProgress = (android.widget.ImageView) bindings[6];
        this.ivError = (android.widget.ImageView) bindings[2];
        this.llErrorRefresh = (android.widget.LinearLayout) bindings[1];
        this.llProgressBar = (android.widget.LinearLayout) bindings[5];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Here the root is public as rootLayout. Clearing its tag makes a second bind() on the
        // same view fail.
        this.rootLayout.setTag(null);
        this.tvRefresh = (android.widget.TextView) bindings[4];
        this.tvStateMsg = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Sets bit 0x1 and schedules a pass, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags matter, because it has no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is the whole pass: no view values are set from data.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @android.support.annotation.NonNull
    public static FragmentBaseBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentBaseBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentBaseBinding>inflate(inflater, com.garbelix.spreadnews.R.layout.fragment_base, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentBaseBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentBaseBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent, the inflated root is not attached and its layout_ params are not
        // applied.
        return bind(inflater.inflate(com.garbelix.spreadnews.R.layout.fragment_base, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentBaseBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentBaseBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws for any view not tagged as the root of fragment_base, including a view that was
        // already bound.
        if (!"layout/fragment_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBaseBinding(bindingComponent, view);
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
}
