/*
 * Binds a share entry to a row made of an icon and a title. setShare or setVariable stores a
 * ShareBean, sets bit 1 and requests a rebind. executeBindings snapshots and clears the flags
 * under the lock, then sets the icon resource and the title through LoadImageUtil. The inflate and
 * bind methods all end in the constructor, which finds the three views and queues the first full
 * bind.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbelix.spreadnews.BR;
import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.bean.ShareBean;
import com.garbelix.spreadnews.util.LoadImageUtil;

public class ItemShareBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because no view here is located by id; all three views come from tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ImageView icon;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tvTitle;
    // 0x1: share variable changed, 0x2: everything invalidated
    private long mDirtyFlags = -1;
    @Nullable
    private ShareBean mShare;

    public ItemShareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root LinearLayout, 1 the icon and 2 the title, and each has its
        // tag cleared once referenced.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Sets the flags to 2 and requests a rebind, so the first pass runs with whatever share is
        // set, even none.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any variable id other than bean returns false and changes nothing; a bean value that is
        // not a ShareBean fails the cast.
        if (BR.bean == variableId) {
            setShare((ShareBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setShare(@Nullable ShareBean share) {
        this.mShare = share;
        synchronized (this) {
            // OR keeps a pending full invalidation while adding the share bit.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Nullable
    public ShareBean getShare() {
        return this.mShare;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Zeroing the flags in the same locked step means a setShare during this pass sets bit
            // 1 again and keeps a rebind pending.
            this.mDirtyFlags = 0;
        }
        String shareTitle = null;
        // These are the values used when no share is set: a null title and resource id 0.
        int shareIcon = 0;
        ShareBean share = this.mShare;
        // Mask 3 is true for bit 1 or bit 2, and the bean is read only then, and only if it is
        // present.
        if ((dirtyFlags & 3) != 0 && share != null) {
            shareTitle = share.getTitle();
            shareIcon = share.getIcon();
        }
        // On any dirty pass both views are written, with the defaults above when no share is set.
        if ((dirtyFlags & 3) != 0) {
            LoadImageUtil.setImageViewResource(this.icon, shareIcon);
            LoadImageUtil.setTextIfNotNull(this.tvTitle, shareTitle);
        }
    }

    @NonNull
    public static ItemShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_share, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_share, null, false), bindingComponent);
    }

    @NonNull
    public static ItemShareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemShareBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag must match this layout tag; a mismatched or null tag throws a
        // RuntimeException showing it.
        if ("layout/item_share_0".equals(view.getTag())) {
            return new ItemShareBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so this never has a change to act on.
        return false;
    }
}
