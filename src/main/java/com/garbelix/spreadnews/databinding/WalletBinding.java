/*
 * Gives typed access to the activity_wallet layout, whose one mapped view is a RecyclerView.
 * Static inflate and bind methods create the binding, and the constructor picks the root and the
 * list out of the array filled by mapBindings. invalidateAll, hasPendingBindings and
 * executeBindings set, test and clear the dirty flag under synchronized(this). No values are
 * bound, so a rebind just clears the flag.
 */
package com.garbelix.spreadnews.databinding;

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

public class WalletBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Holds a single entry, R.id.rv to 1, while slot 0 stays for the root.
     */
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    private long dirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Schedules executeBindings, and the flag stays nonzero until it runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public WalletBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 2 covers the root plus the list, which lands at bindings[1].
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tag after mapping leaves the root without the layout marker.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        // Attaches this binding to the root view for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered zero observed fields, so there is never a field change to act
        // on.
        return false;
    }

    @NonNull
    public static WalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Returns whatever binding DataBindingUtil builds for R.layout.activity_wallet.
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_wallet, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passing a null parent skips the parent's layout parameters, and bind then checks the
        // tag.
        return bind(inflater.inflate(R.layout.activity_wallet, null, false), bindingComponent);
    }

    @NonNull
    public static WalletBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WalletBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the view carries exactly this layout's marker tag.
        if (!"layout/activity_wallet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WalletBinding(bindingComponent, view);
    }
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rv, 1);
    }
}
