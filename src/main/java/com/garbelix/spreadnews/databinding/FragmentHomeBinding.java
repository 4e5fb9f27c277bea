/*
 * Binds the fragment_home layout: a ConstraintLayout root holding an included search toolbar with
 * its own binding, a sliding tab strip and a ViewPager. The constructor fills the fields from the
 * slot array that mapBindings builds using the include table and the id table. Invalidation,
 * pending-binding checks, the lifecycle owner and each binding pass are forwarded to the search
 * toolbar binding. A whole-binding change reported by that binding sets bit 0x1 in mDirtyFlags,
 * which is accessed only under synchronized(this).
 */
package com.garbelix.spreadnews.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garbelix.spreadnews.R;

public class FragmentHomeBinding extends ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set. Bit 0x1 means the search toolbar changed, and invalidateAll sets
     * 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @android.support.annotation.Nullable
    public final com.garbelix.spreadnews.databinding.IncludeToolbarSearchBinding includeSearch;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @android.support.annotation.NonNull
    public final com.flyco.tablayout.SlidingTabLayout tabLayout;
    @android.support.annotation.NonNull
    public final android.support.v4.view.ViewPager vp;

    static {
        // 4 slots: the root at 0, the search include at 1, the tab layout at 2 and the pager at 3.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        // The include named include_toolbar_search under the root is bound with
        // R.layout.include_toolbar_search into slot 1.
        sIncludes.setIncludes(0, new String[]{"include_toolbar_search"}, new int[]{1}, new int[]{R.layout.include_toolbar_search});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.vp, 3);
    }


    public FragmentHomeBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // One local field listener, matched to local field id 0 in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.includeSearch = (com.garbelix.spreadnews.databinding.IncludeToolbarSearchBinding) bindings[1];
        // Makes the search binding a child of this one, so executeBindingsOn runs it as part of
        // this binding's pass.
        setContainedBinding(this.includeSearch);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the root's layout tag, so a later bind() on the same view fails.
        this.mboundView0.setTag(null);
        this.tabLayout = (com.flyco.tablayout.SlidingTabLayout) bindings[2];
        this.vp = (android.support.v4.view.ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets the full-invalidate bit and drops any 0x1 already pending, since the full
                // pass covers it.
                mDirtyFlags = 0x2L;
        }
        // The child binding must be invalidated separately, because executeBindingsOn only runs
        // what it has pending.
        includeSearch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the search toolbar counts as pending here.
        if (includeSearch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout gets the same lifecycle owner as this binding.
        this.includeSearch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the only observed field; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeSearch((com.garbelix.spreadnews.databinding.IncludeToolbarSearchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeSearch(com.garbelix.spreadnews.databinding.IncludeToolbarSearchBinding IncludeSearch, int fieldId) {
        switch (fieldId) {
            // A whole-binding change turns flags of 0x0 into 0x1, so hasPendingBindings now
            // returns true. Returning true makes a rebind follow.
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
            // Read and cleared under the lock, so anything flagged later stays set for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the search toolbar binding's pending work within this pass.
        executeBindingsOn(includeSearch);
    }
    @android.support.annotation.NonNull
    public static FragmentHomeBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentHomeBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentHomeBinding>inflate(inflater, com.garbelix.spreadnews.R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentHomeBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentHomeBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With no parent, the root stays detached and its layout_ params are not applied.
        return bind(inflater.inflate(com.garbelix.spreadnews.R.layout.fragment_home, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentHomeBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentHomeBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged as the root of fragment_home is accepted. Anything else, including a
        // view that was already bound, throws.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, view);
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
}
