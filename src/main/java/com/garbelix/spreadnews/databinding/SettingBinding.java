/*
 * Gives typed access to the views of the activity_setting layout: an arrow image, a logout text,
 * and texts for update, version, cache label and size. Factories inflate the layout or wrap an
 * inflated view, and the constructor fills the fields from the slot array built by mapBindings.
 * invalidateAll, hasPendingBindings and executeBindings share one dirty-flag word under the
 * binding's own lock. No variables are stored, so a rebind changes no view.
 */
package com.garbelix.spreadnews.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbelix.spreadnews.R;

public class SettingBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Each id maps to a slot from 1 to 6, and the constructor must use the same numbers when
     * casting.
     */
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final TextView cacheLabel;
    @NonNull
    public final TextView logout;
    @NonNull
    public final TextView sizeText;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView updateText;
    @NonNull
    public final TextView versionText;
    /**
     * Shared by the three dirty-flag methods, and every read and write of it happens inside
     * synchronized(this).
     */
    private long dirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true right after construction, because the constructor ends with
            // invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public SettingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots hold the root at 0 plus six ids. For example, R.id.tvCache maps to 4, so
        // bindings[4] becomes cacheLabel.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.arrow = (ImageView) bindings[3];
        this.logout = (TextView) bindings[6];
        // The root has no entry in viewsWithIds and lands in slot 0.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cacheLabel = (TextView) bindings[4];
        this.sizeText = (TextView) bindings[5];
        this.updateText = (TextView) bindings[1];
        this.versionText = (TextView) bindings[2];
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // Clearing the word is the whole rebind, and hasPendingBindings returns false
            // afterwards.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers zero observed fields, so no field change ever triggers a
        // rebind.
        return false;
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_setting, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and goes through bind, so the tag check below still runs.
        return bind(inflater.inflate(R.layout.activity_setting, null, false), bindingComponent);
    }

    @NonNull
    public static SettingBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker throws here, before any field cast can
        // fail.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingBinding(bindingComponent, view);
    }
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvUpdate, 1);
        viewsWithIds.put(R.id.tvVersion, 2);
        viewsWithIds.put(R.id.arrow1, 3);
        viewsWithIds.put(R.id.tvCache, 4);
        viewsWithIds.put(R.id.tvSize, 5);
        viewsWithIds.put(R.id.logout, 6);
    }
}
