/*
 * Gives a typed reference to the image in the activity_qr layout, which sits under a ScrollView
 * root. Each inflate and bind overload leads to the constructor, which takes both views from one
 * two-slot mapBindings walk. No data is bound, so the dirty flag only records whether a rebind is
 * pending between invalidateAll and executeBindings.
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
import android.widget.ImageView;
import android.widget.ScrollView;

import com.garbelix.spreadnews.R;

public class ActivityQrBinding extends ViewDataBinding {
    @NonNull
    private final ScrollView rootScroll;
    @NonNull
    public final ImageView qrImage;
    /**
     * -1 before the constructor's invalidateAll, then 1 until executeBindings sets it to 0.
     */
    private long dirtyFlags = -1L;

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * The single tracked id, iv, takes slot 1 and feeds the qrImage field; slot 0 holds the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv, 1);
    }

    public ActivityQrBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Two slots cover the ScrollView root and the image.
        Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        qrImage = (ImageView) bindings[1];
        rootScroll = (ScrollView) bindings[0];
        // The root's layout tag is cleared, and setRootTag then stores this binding on the root
        // view.
        rootScroll.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets the flag under the lock, then defers the pass with requestRebind.
     */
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
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Nothing is bound, so a pass only clears the flag that hasPendingBindings checks.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses DataBindingUtil, which attaches the inflated view to root when attachToRoot is true.
     */
    @NonNull
    public static ActivityQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_qr, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityQrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, and bind then verifies the tag.
     */
    @NonNull
    public static ActivityQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_qr, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityQrBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a root tagged with this layout's marker is accepted; other or missing tags throw
     * RuntimeException.
     */
    @NonNull
    public static ActivityQrBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_qr_0".equals(view.getTag())) {
            return new ActivityQrBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Returns true for any id and keeps no value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
