/*
 * Gives typed references to the pager, tab strip and divider of the activity_main layout, so
 * callers need no per-view lookups. Each static inflate and bind overload ends in the constructor,
 * which has mapBindings walk the view tree once and fill an array whose slots come from the id
 * table in the static block. The layout declares no variables, so the only state is a dirty flag:
 * the constructor raises it through invalidateAll, and the deferred executeBindings pass clears
 * it.
 */
package com.garbelix.spreadnews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.widget.view.CustomViewPager;
import com.flyco.tablayout.CommonTabLayout;

public class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final CustomViewPager viewPager;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final View line;
    @NonNull
    public final CommonTabLayout tabLayout;
    /**
     * Starts at -1, with every bit set, so the binding reads as pending until invalidateAll
     * narrows it to 1 and executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot 0 of the mapped array holds the root, so the three tracked ids take slots 1 to 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.customViewPager, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.line, 3);
    }

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // The size 4 is the highest slot in sViewsWithIds plus one; adding a tracked view needs
        // both a new table entry and a larger size here.
        Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        viewPager = (CustomViewPager) bindings[1];
        line = (View) bindings[3];
        rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the layout tag and then calling setRootTag leaves this binding, rather than the
        // layout marker, recorded on the root view.
        rootLayout.setTag(null);
        tabLayout = (CommonTabLayout) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings for a later frame instead of running it now.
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
     * With nothing bound to data, a pass only clears the flag that hasPendingBindings reports.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so no parent layout params apply, and then checks the result
     * through bind.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root tag names the layout the view came from; any other or missing tag throws
     * RuntimeException before views could be cast into the wrong fields.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_main_0".equals(view.getTag())) {
            return new ActivityMainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Accepts every id and ignores the value, since the layout declares no variables.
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
