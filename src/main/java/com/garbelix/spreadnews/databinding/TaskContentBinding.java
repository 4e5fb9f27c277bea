/*
 * Binds one task row, showing a TaskBean's rule text and hiding that view when the rule is empty.
 * setTask (or setVariable with BR.bean) stores the bean, sets dirty bit 1 and requests a rebind.
 * invalidateAll sets bit 2 for a full refresh. executeBindings reads the rule once under either
 * bit and applies both the text and the visibility to ruleText.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.garbelix.spreadnews.BR;
import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.bean.TaskBean;
import com.garbelix.spreadnews.util.LoadImageUtil;
import com.garbelix.spreadnews.util.StringUtils;

public class TaskContentBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final View lineView;
    @NonNull
    public final View lineBottomView;
    @NonNull
    public final View lineTopView;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final TextView ruleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private TaskBean task;
    /**
     * Bit 1 means the task changed and bit 2 means invalidateAll ran; the mask 3 in
     * executeBindings tests either.
     */
    private long dirtyFlags = -1;

    public TaskContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root, the tagged ruleText and the six ids in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.iconView = (ImageView) bindings[4];
        this.lineView = (View) bindings[7];
        this.lineBottomView = (View) bindings[3];
        this.lineTopView = (View) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionText = (TextView) bindings[6];
        this.ruleText = (TextView) bindings[1];
        // Drops the expression mapping tag now that ruleText has been captured.
        this.ruleText.setTag(null);
        this.titleText = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone still passes the mask 3, so the rule view is set up even before any task
            // is supplied.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than BR.bean is refused and returns false.
        if (BR.bean == variableId) {
            setTask((TaskBean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setTask(@Nullable TaskBean task) {
        this.task = task;
        synchronized (this) {
            // ORed so that a pending bit 2 from invalidateAll is kept.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Nullable
    public TaskBean getTask() {
        return task;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and zeroing under the lock lets a setTask that comes in during this rebind
            // request another pass.
            this.dirtyFlags = 0;
        }
        int ruleTextVisibility = 0;
        String taskRule = null;
        boolean taskRuleEmpty = false;
        TaskBean task = this.task;
        if ((dirtyFlags & 3) != 0) {

            // A null task leaves taskRule null, which StringUtils.isEmpty is asked to judge as
            // well.
            if (task != null) {
                taskRule = task.getRule();
            }
            taskRuleEmpty = StringUtils.isEmpty(taskRule);
            if ((dirtyFlags & 3) != 0) {
                if (taskRuleEmpty) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }

            // an empty rule hides the rule text (View.GONE)
            ruleTextVisibility = taskRuleEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 3) != 0) {
            // Text and visibility are applied together, so a task whose rule becomes non-empty
            // makes the view visible again as well as filling it.
            LoadImageUtil.setTextIfNotNull(this.ruleText, taskRule);
            this.ruleText.setVisibility(ruleTextVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static TaskContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TaskContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses this class from the item_task_content layout and may attach the
        // row to root.
        return DataBindingUtil.inflate(inflater, R.layout.item_task_content, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TaskContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TaskContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_task_content, null, false), bindingComponent);
    }

    @NonNull
    public static TaskContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TaskContentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from item_task_content passes; any other view throws.
        if (!"layout/item_task_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TaskContentBinding(bindingComponent, view);
    }
    
    static {
        // Slot 1 is left out here because ruleText gets it from its tag, so these ids start at 2.
        sViewsWithIds.put(R.id.lineTop, 2);
        sViewsWithIds.put(R.id.lineBottom, 3);
        sViewsWithIds.put(R.id.iv, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.tvAction, 6);
        sViewsWithIds.put(R.id.line, 7);
    }
}
