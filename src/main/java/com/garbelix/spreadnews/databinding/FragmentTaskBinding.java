/*
 * Binds the views of the fragment_task layout to typed fields: a LinearLayout root, an inner
 * ConstraintLayout, seven included day views, an info text, a sign button and a NestRecyclerView.
 * The seven includes are placed by id as plain View fields rather than as child bindings, so
 * nothing is forwarded to them. With no observed fields and no variables, the binding pass only
 * clears a one-bit dirty flag.
 */
package com.garbelix.spreadnews.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garbelix.spreadnews.R;

public class FragmentTaskBinding extends ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; invalidateAll uses only 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @android.support.annotation.Nullable
    public final android.view.View includeDay1;
    @android.support.annotation.Nullable
    public final android.view.View includeDay2;
    @android.support.annotation.Nullable
    public final android.view.View includeDay3;
    @android.support.annotation.Nullable
    public final android.view.View includeDay4;
    @android.support.annotation.Nullable
    public final android.view.View includeDay5;
    @android.support.annotation.Nullable
    public final android.view.View includeDay6;
    @android.support.annotation.Nullable
    public final android.view.View includeDay7;
    /**
     * mboundView0 and mboundView1 are private and are found only through their layout tags.
     */
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    @android.support.annotation.NonNull
    public final com.garbelix.spreadnews.widget.view.NestRecyclerView rv;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvInfo;
    @android.support.annotation.NonNull
    public final android.widget.Button tvSign;

    static {
        // There are no includes, so each includeDay view is matched by its id like any other view.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 11 come from ids and slots 0 and 1 from layout tags, so each cast in the
        // constructor must match these numbers.
        sViewsWithIds.put(R.id.includeDay1, 2);
        sViewsWithIds.put(R.id.includeDay2, 3);
        sViewsWithIds.put(R.id.includeDay3, 4);
        sViewsWithIds.put(R.id.includeDay4, 5);
        sViewsWithIds.put(R.id.includeDay5, 6);
        sViewsWithIds.put(R.id.includeDay6, 7);
        sViewsWithIds.put(R.id.includeDay7, 8);
        sViewsWithIds.put(R.id.tvInfo, 9);
        sViewsWithIds.put(R.id.tvSign, 10);
        sViewsWithIds.put(R.id.rv, 11);
    }


    public FragmentTaskBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // There are no observed fields, so onFieldChange returns false for any id.
        super(bindingComponent, root, 0);
        // 12 slots: 0 is the root, 1 the inner ConstraintLayout, 2 to 8 the day views, 9 tvInfo,
        // 10 tvSign and 11 rv.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.includeDay1 = (android.view.View) bindings[2];
        this.includeDay2 = (android.view.View) bindings[3];
        this.includeDay3 = (android.view.View) bindings[4];
        this.includeDay4 = (android.view.View) bindings[5];
        this.includeDay5 = (android.view.View) bindings[6];
        this.includeDay6 = (android.view.View) bindings[7];
        this.includeDay7 = (android.view.View) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        // Slot 1 is not in sViewsWithIds, so it was found by its own layout tag, which is cleared
        // here just like the root's.
        this.mboundView1.setTag(null);
        this.rv = (com.garbelix.spreadnews.widget.view.NestRecyclerView) bindings[11];
        this.tvInfo = (android.widget.TextView) bindings[9];
        this.tvSign = (android.widget.Button) bindings[10];
        setRootTag(root);
        // Sets bit 0x1 and schedules the first pass.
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
            // Only this binding's flag counts, because the day views have no bindings to ask.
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
            // Read and cleared under the lock; no view values are set afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @android.support.annotation.NonNull
    public static FragmentTaskBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentTaskBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentTaskBinding>inflate(inflater, com.garbelix.spreadnews.R.layout.fragment_task, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentTaskBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentTaskBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root stays detached and its layout_ params are not
        // applied.
        return bind(inflater.inflate(com.garbelix.spreadnews.R.layout.fragment_task, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentTaskBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentTaskBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root view of fragment_task, tagged layout/fragment_task_0, passes. A view that
        // was already bound has lost that tag and throws.
        if (!"layout/fragment_task_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTaskBinding(bindingComponent, view);
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
}
