/*
 * Binds the activity_help layout to a typed holder for its root LinearLayout and the five
 * TextViews tvHelp1 through tvHelp5, exposed as helpText1 through helpText5. The constructor pulls
 * the views out of the inflated tree once and then flags a full rebind. There are no variables or
 * observed fields, so executeBindings only clears that flag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbelix.spreadnews.R;

public class ActivityHelpBinding extends ViewDataBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView helpText1;
    @NonNull
    public final TextView helpText2;
    @NonNull
    public final TextView helpText3;
    @NonNull
    public final TextView helpText4;
    @NonNull
    public final TextView helpText5;
    /**
     * hasPendingBindings reports true while this is non-zero, which holds from construction until
     * executeBindings runs.
     */
    private long dirtyFlags = -1L;

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id gets the slot that its help text field reads in the constructor, so tvHelp3
        // lands in bindings[3] and becomes helpText3.
        sViewsWithIds.put(R.id.tvHelp1, 1);
        sViewsWithIds.put(R.id.tvHelp2, 2);
        sViewsWithIds.put(R.id.tvHelp3, 3);
        sViewsWithIds.put(R.id.tvHelp4, 4);
        sViewsWithIds.put(R.id.tvHelp5, 5);
    }

    public ActivityHelpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Size 6 covers slot 0 for the root and slots 1 to 5 for the help texts.
        Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        helpText1 = (TextView) bindings[1];
        helpText2 = (TextView) bindings[2];
        helpText3 = (TextView) bindings[3];
        helpText4 = (TextView) bindings[4];
        helpText5 = (TextView) bindings[5];
        setRootTag(view);
        // Runs last so that every final field is assigned before a rebind can be requested.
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
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_help, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHelpBinding bind(@NonNull View view) {
        // Only a view whose tag still names activity_help passes; other views, and a view already
        // bound whose tag was cleared, throw.
        if ("layout/activity_help_0".equals(view.getTag())) {
            return new ActivityHelpBinding(DataBindingUtil.getDefaultComponent(), view);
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
