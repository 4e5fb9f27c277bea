/*
 * Shows one MyOption in an item_my_option row: an icon resource, a title and a message dot that is
 * visible only when the option has a message. setOption, or setVariable with BR.bean, stores the
 * option, sets dirty bit 1 and requests a rebind; invalidateAll sets bit 2. executeBindings takes
 * and clears the flags under the lock. When bit 1 or bit 2 is set, it reads the option once and
 * writes the dot, the icon and the title. ivArrow is found by id only and never written here.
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
import com.garbelix.spreadnews.bean.MyOption;
import com.garbelix.spreadnews.util.LoadImageUtil;

public class MyOptionItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final View messageDot;
    @NonNull
    public final TextView tvTitle;
    private long mDirtyFlags;
    @Nullable
    private MyOption option;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // Only ivArrow is looked up by id. The three views that take bound values sit in slots 1
        // to 3 (ivIcon, tvTitle, messageDot) without appearing in this table.
        sViewsWithIds.put(R.id.ivArrow, 4);
    }

    public MyOptionItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 5 slots: the root, the three bound views and ivArrow at 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.messageDot = (View) bindings[3];
        // Tags of the bound views are cleared after mapping, as is the root's tag below.
        this.messageDot.setTag(null);
        this.ivArrow = (ImageView) bindings[4];
        this.ivIcon = (ImageView) bindings[1];
        this.ivIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is a full refresh, and bit 1 marks a new option; executeBindings reacts to
            // either through mask 3.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The variable id is BR.bean, matching the other item bindings. Other ids return false,
        // and a non-MyOption value under this id fails the cast.
        if (BR.bean == variableId) {
            setOption((MyOption) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOption(@Nullable MyOption option) {
        // Assigned before the flag is raised, so the scheduled pass reads the new option.
        this.option = option;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Nullable
    public MyOption getOption() {
        return this.option;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int optionIcon;
        int messageDotVisibility;
        String optionTitle;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        optionTitle = null;
        // Read once so the icon, title and dot all come from the same option.
        MyOption option = this.option;
        int hasMessageVisibility = 0;
        if ((dirtyFlags & 3) != 0) {
            optionIcon = 0;
            boolean optionHasMessage = false;
            // A null option leaves the icon at 0, the title null and hasMessage false, so the dot
            // is hidden and 0 is passed to setImageViewResource.
            if (option != null) {
                optionTitle = option.getTitle();
                optionIcon = option.getIcon();
                optionHasMessage = option.isHasMessage();
            }
            if ((dirtyFlags & 3) != 0) {
                if (optionHasMessage) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // INVISIBLE rather than GONE, so the dot keeps its place in the layout. For example,
            // an option with a message gives VISIBLE, and one without gives INVISIBLE.
            hasMessageVisibility = optionHasMessage ? View.VISIBLE : View.INVISIBLE;
            messageDotVisibility = hasMessageVisibility;
        } else {
            optionIcon = 0;
            messageDotVisibility = 0;
        }
        // All three views are written together on each pass that has bit 1 or bit 2 set.
        if ((dirtyFlags & 3) != 0) {
            this.messageDot.setVisibility(messageDotVisibility);
            LoadImageUtil.setImageViewResource(this.ivIcon, optionIcon);
            LoadImageUtil.setTextIfNotNull(this.tvTitle, optionTitle);
        }
    }

    @NonNull
    public static MyOptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyOptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_my_option, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MyOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyOptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_my_option, null, false), bindingComponent);
    }

    @NonNull
    public static MyOptionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyOptionItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for a view of another layout, or for one this class already
        // bound, since the constructor cleared that root's tag.
        if ("layout/item_my_option_0".equals(view.getTag())) {
            return new MyOptionItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this never asks for a rebind.
        return false;
    }
}
