/*
 * Binds the activity_base layout: a LinearLayout root, an included toolbar with its own binding, a
 * container, an error/refresh panel and a loading panel. The static tables tell mapBindings which
 * array slot each view goes into, and the constructor copies those slots into the fields.
 * Invalidation, pending-binding checks, the lifecycle owner and each binding pass are all passed
 * on to the toolbar binding. mDirtyFlags is read and written only under synchronized(this). No
 * layout variables are bound, so apart from a full invalidate the only cause of dirtiness is a
 * change reported by the toolbar.
 */
package com.garbelix.spreadnews.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garbelix.spreadnews.R;

public class ActivityBaseBinding extends ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so work is pending before the first pass. Bit 0x1 means the
     * toolbar binding changed, and invalidateAll sets bit 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // views
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout container;
    @android.support.annotation.Nullable
    public final com.garbelix.spreadnews.databinding.IncludeToolbarBinding includeToolbar;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivError;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llErrorRefresh;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llLoading;
    @android.support.annotation.NonNull
    public final android.widget.ProgressBar progressBar;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvRefresh;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvStateMsg;

    static {
        // 9 is the length of the slot array that mapBindings builds: slot 0 is the root, slot 1
        // the toolbar include, and slots 2 to 8 come from sViewsWithIds.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
        // Under the view in slot 0, the include named include_toolbar fills slot 1 with a binding
        // for R.layout.include_toolbar rather than a plain view.
        sIncludes.setIncludes(0, new String[]{"include_toolbar"}, new int[]{1}, new int[]{R.layout.include_toolbar});
        // Views that have only an android:id are placed by that id, so each slot number here must
        // match the index cast in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.llErrorRefresh, 3);
        sViewsWithIds.put(R.id.ivError, 4);
        sViewsWithIds.put(R.id.tvStateMsg, 5);
        sViewsWithIds.put(R.id.tvRefresh, 6);
        sViewsWithIds.put(R.id.llLoading, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
    }


    public ActivityBaseBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 1 reserves one local field listener, which onFieldChange answers as id 0 for the
        // toolbar binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.container = (android.widget.RelativeLayout) bindings[2];
        this.includeToolbar = (com.garbelix.spreadnews.databinding.IncludeToolbarBinding) bindings[1];
        // Marks the toolbar binding as contained in this one, so its work is run from this
        // binding's executeBindings through executeBindingsOn.
        setContainedBinding(this.includeToolbar);
        this.ivError = (android.widget.ImageView) bindings[4];
        this.llErrorRefresh = (android.widget.LinearLayout) bindings[3];
        this.llLoading = (android.widget.LinearLayout) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root, so calling bind() again on the same view fails its
        // tag check.
        this.mboundView0.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[8];
        this.tvRefresh = (android.widget.TextView) bindings[6];
        this.tvStateMsg = (android.widget.TextView) bindings[5];
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Flags everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces the flags instead of ORing them, so any pending 0x1 from the toolbar is
                // absorbed into the full pass.
                mDirtyFlags = 0x2L;
        }
        // The toolbar binding is invalidated as well, because executeBindingsOn only runs work it
        // already has pending.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the toolbar counts as pending here, even when this binding's own flags
        // are 0.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included toolbar observes with the same lifecycle owner as this
        // binding.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar binding; any other id is not observed and reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((com.garbelix.spreadnews.databinding.IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.garbelix.spreadnews.databinding.IncludeToolbarBinding includeToolbar, int fieldId) {
        switch (fieldId) {
            // Only the whole-binding notification counts. It sets bit 0x1, so flags of 0x0 become
            // 0x1, and returning true asks for a rebind. Other field ids return false.
            case com.garbelix.spreadnews.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a change flagged by another thread
            // after this point stays set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar binding's pending work as part of this pass.
        executeBindingsOn(includeToolbar);
    }
    /**
     * Uses the default binding component. The view is attached to root only when attachToRoot is
     * true.
     */
    @android.support.annotation.NonNull
    public static ActivityBaseBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityBaseBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityBaseBinding>inflate(inflater, com.garbelix.spreadnews.R.layout.activity_base, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityBaseBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then binds the result. With no parent, the
     * root's layout_ params from the XML are not applied until it is added to a parent.
     */
    @android.support.annotation.NonNull
    public static ActivityBaseBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.garbelix.spreadnews.R.layout.activity_base, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityBaseBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityBaseBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/activity_base_0, which marks the root of this layout.
        // Any other tag, including null, throws.
        if (!"layout/activity_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBaseBinding(bindingComponent, view);
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
}
