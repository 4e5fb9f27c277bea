/*
 * Gives a typed reference to the one list in the activity_notice layout, under a ConstraintLayout
 * root. The inflate and bind overloads end in the constructor, which pulls both views out of a
 * two-slot mapBindings array. Without bound data, the dirty flag only tracks whether a rebind is
 * pending between invalidateAll and executeBindings.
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

public class ActivityNoticeBinding extends ViewDataBinding {
    /**
     * Field for the layout root; the root parameter of the static inflate methods refers to a
     * separate parent group.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * -1 until the constructor calls invalidateAll; any non-zero value reads as pending.
     */
    private long dirtyFlags = -1L;

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The only tracked id takes slot 1, since slot 0 is the root.
        sViewsWithIds.put(R.id.rv, 1);
    }

    public ActivityNoticeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Two slots: bindings[0] for the root and bindings[1] for the list.
        Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        root = (ConstraintLayout) bindings[0];
        // The layout tag is cleared so that setRootTag can store this binding on the root.
        root.setTag(null);
        recyclerView = (RecyclerView) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets the flag under the lock and schedules a rebind after the lock is released.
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
     * With nothing bound, a pass only zeroes the flag.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflation goes through DataBindingUtil, which attaches to root when attachToRoot is true.
     */
    @NonNull
    public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_notice, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and leaves the view detached before bind checks it.
     */
    @NonNull
    public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_notice, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityNoticeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps only a view tagged with this layout's marker; any other or missing tag throws
     * RuntimeException.
     */
    @NonNull
    public static ActivityNoticeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_notice_0".equals(view.getTag())) {
            return new ActivityNoticeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Accepts any variable id and ignores the value.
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
