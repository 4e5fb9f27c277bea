/*
 * Binds the activity_fav layout to a typed holder for its root ConstraintLayout and the
 * RecyclerView with id rv. The constructor finds both views through mapBindings and the static id
 * table, then marks the binding dirty and asks for a rebind. There are no variables or observed
 * fields, so executeBindings only clears the dirty flag.
 */
package com.garbelix.spreadnews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garbelix.spreadnews.R;

public class ActivityFavBinding extends ViewDataBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Starts at -1 so bindings count as pending from construction; invalidateAll sets it to 1 and
     * executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Puts the view with id rv into slot 1 of the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.rv, 1);
    }

    public ActivityFavBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Size 2 covers the root plus the single id-mapped view.
        Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        recyclerView = (RecyclerView) bindings[1];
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
    public static ActivityFavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_fav, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFavBinding bind(@NonNull View view) {
        // The root loses this tag when a binding is built, so a second bind on the same view also
        // fails, for example with the message view tag isn't correct on view:null.
        if ("layout/activity_fav_0".equals(view.getTag())) {
            return new ActivityFavBinding(DataBindingUtil.getDefaultComponent(), view);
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
