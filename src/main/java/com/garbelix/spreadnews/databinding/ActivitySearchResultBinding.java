/*
 * Gives typed references to a list and to a nested binding for an included search toolbar in the
 * activity_search_result layout. The constructor fills a three-slot mapBindings array in which
 * slot 1 holds the included layout's own binding, then registers it as contained so the two stay
 * linked. Invalidation, pending checks, binding passes and lifecycle owners are all forwarded to
 * the included binding. That binding's change reports come back through onFieldChange and set a
 * separate dirty bit.
 */
package com.garbelix.spreadnews.databinding;

import android.arch.lifecycle.LifecycleOwner;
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

import com.garbelix.spreadnews.BR;
import com.garbelix.spreadnews.R;

public class ActivitySearchResultBinding extends ViewDataBinding {
    /**
     * Holds the included toolbar's own binding object, taken from slot 1, rather than a plain
     * view.
     */
    @Nullable
    public final IncludeToolbarSearchBinding includeToolbar;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Bit value 2 marks a full invalidation and bit value 1 a change reported by the included
     * binding; any non-zero value means a pass is pending.
     */
    private long dirtyFlags = -1L;

    /**
     * The size 3 matches the bindings array, so include entries can index the same slots as the
     * views.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Declares that the view in slot 0, the root, contains the include_toolbar_search layout,
        // whose binding goes into slot 1; the list then takes slot 2.
        sIncludes.setIncludes(0, new String[]{"include_toolbar_search"}, new int[]{1}, new int[]{R.layout.include_toolbar_search});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv, 2);
    }

    public ActivitySearchResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // 1 reserves one observed local field, id 0, which onFieldChange treats as the included
        // binding.
        super(bindingComponent, view, 1);
        Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        recyclerView = (RecyclerView) bindings[2];
        includeToolbar = (IncludeToolbarSearchBinding) bindings[1];
        // Links the included binding to this one, so that its invalidations and rebinds go through
        // this parent.
        setContainedBinding(includeToolbar);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets bit value 2, invalidates the included binding as well, then schedules a pass for both.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // The included binding is checked outside this binding's lock; a pending change there
        // makes this binding pending too, even when its own flag is 0.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Forwards the owner so that the included binding follows the same lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the included binding; any other id is ignored and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onIncludeChanged((IncludeToolbarSearchBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only a BR._all notification counts. For example, with dirtyFlags at 0 it sets bit value 1,
     * and hasPendingBindings then returns true; any other field id changes nothing and returns
     * false.
     */
    private boolean onIncludeChanged(IncludeToolbarSearchBinding includeToolbar, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Clears this binding's flag under the lock, then runs any pending bindings of the included
     * layout through executeBindingsOn.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        executeBindingsOn(this.includeToolbar);
    }

    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_search_result, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_search_result, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySearchResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps only a view tagged with this layout's marker; any other tag, or none, throws
     * RuntimeException.
     */
    @NonNull
    public static ActivitySearchResultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_search_result_0".equals(view.getTag())) {
            return new ActivitySearchResultBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Every variable id is accepted and its value ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
