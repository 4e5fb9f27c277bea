/*
 * Shows one MyMessageBean in an item_my_message row: the title, abstract and creation time as
 * text, plus a divider whose visibility and a title whose color both follow the read state.
 * setMessage, or setVariable with BR.bean, stores the bean, sets dirty bit 1 and requests a
 * rebind; invalidateAll sets bit 2 instead. executeBindings takes and clears the flags under the
 * lock. If either bit of mask 3 is set, it reads the bean once and writes all four bound views
 * together. ivIcon is kept only as a reference and is never written here.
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
import com.garbelix.spreadnews.bean.MyMessageBean;
import com.garbelix.spreadnews.util.LoadImageUtil;

public class MyMessageItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvAbstract;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    private long mDirtyFlags;
    @Nullable
    private MyMessageBean message;
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        // Only ivIcon is found by id. The four views that take bound values are not listed here,
        // but mapBindings still places them in slots 1 to 4.
        sViewsWithIds.put(R.id.ivIcon, 5);
    }

    public MyMessageItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 6 slots: the root at 0, tvTitle, tvAbstract, tvTime and divider at 1 to 4, and ivIcon at
        // 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider = (View) bindings[4];
        this.divider.setTag(null);
        this.ivIcon = (ImageView) bindings[5];
        this.tvAbstract = (TextView) bindings[2];
        this.tvAbstract.setTag(null);
        this.tvTime = (TextView) bindings[3];
        this.tvTime.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces a full refresh even with no new bean; executeBindings reacts to bit 1
            // or bit 2.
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
        // The id is BR.bean although the setter is setMessage. Any other id returns false, and a
        // value under BR.bean that is not a MyMessageBean fails the cast with a
        // ClassCastException.
        if (BR.bean == variableId) {
            setMessage((MyMessageBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMessage(@Nullable MyMessageBean message) {
        // The field is assigned before the dirty bit is set, so the pass requested below sees the
        // new bean.
        this.message = message;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of this binding under BR.bean, then schedules executeBindings.
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Nullable
    public MyMessageBean getMessage() {
        return this.message;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int dividerVisibility;
        String messageCreated_at;
        String messageNoticeabstract;
        String messageTitle;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once into a local, so every view in this pass is filled from the same bean.
        MyMessageBean message = this.message;
        int titleTextColor = 0;
        if ((dirtyFlags & 3) != 0) {
            messageCreated_at = null;
            int messageIs_read = 0;
            messageNoticeabstract = null;
            messageTitle = null;
            // A null bean leaves is_read at 0 and every string null. The row then takes the unread
            // styling, and null strings are passed to setTextIfNotNull.
            if (message != null) {
                messageIs_read = message.getIs_read();
                messageTitle = message.getTitle();
                messageCreated_at = message.getCreated_at();
                messageNoticeabstract = message.getNoticeabstract();
            }
            // Only the exact value 1 counts as read; 0, 2 or any other value takes the unread
            // branch.
            boolean messageIsRead = messageIs_read == 1;
            if ((dirtyFlags & 3) != 0) {
                if (messageIsRead) {
                    dirtyFlags = dirtyFlags | 8 | 32;
                } else {
                    dirtyFlags = dirtyFlags | 4 | 16;
                }
            }
            // Read rows hide the divider but keep its space, because it is INVISIBLE rather than
            // GONE. Unread rows show it. For example, is_read 1 gives INVISIBLE and the text_grey
            // title, and is_read 0 gives VISIBLE and text_black.
            dividerVisibility = messageIsRead ? View.INVISIBLE : View.VISIBLE;
            titleTextColor = messageIsRead ? getColorFromResource(this.tvTitle, R.color.text_grey) : getColorFromResource(this.tvTitle, R.color.text_black);
        } else {
            messageTitle = null;
            messageCreated_at = null;
            messageNoticeabstract = null;
            dividerVisibility = 0;
        }
        if ((dirtyFlags & 3) != 0) {
            this.divider.setVisibility(dividerVisibility);
            LoadImageUtil.setTextIfNotNull(this.tvAbstract, messageNoticeabstract);
            LoadImageUtil.setTextIfNotNull(this.tvTime, messageCreated_at);
            LoadImageUtil.setTextIfNotNull(this.tvTitle, messageTitle);
            this.tvTitle.setTextColor(titleTextColor);
        }
    }

    @NonNull
    public static MyMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_my_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MyMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_my_message, null, false), bindingComponent);
    }

    @NonNull
    public static MyMessageItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyMessageItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag throws a RuntimeException. The constructor clears the root's tag, so
        // binding the same view a second time this way also throws.
        if ("layout/item_my_message_0".equals(view.getTag())) {
            return new MyMessageItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever triggers a rebind.
        return false;
    }
}
