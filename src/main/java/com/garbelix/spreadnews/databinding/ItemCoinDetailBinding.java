/*
 * Holds typed references to the title, date, description and reward text views of the
 * item_coin_detail layout, which has a ConstraintLayout root. The inflate and bind factories
 * converge on bind's tag check and then the constructor. There, mapBindings returns five slots:
 * the root plus four entries from sViewsWithIds. Nothing is bound from data, so the dirty-flag
 * methods only track whether a pass is pending.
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
import android.widget.TextView;

import com.garbelix.spreadnews.R;

public class ItemCoinDetailBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Gives each text view's id a slot from 1 to 4; slot 0 holds the root, which makes the
        // count of 5 in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvDate, 2);
        sViewsWithIds.put(R.id.tvDesc, 3);
        sViewsWithIds.put(R.id.tvReward, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvReward;
    @NonNull
    public final TextView tvTitle;

    /**
     * All bits set marks a pass as pending at construction; invalidateAll narrows the value to
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    public ItemCoinDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0
        );
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that identified the root during mapBindings.
        this.rootLayout.setTag(null);
        this.tvDate = (TextView) bindings[2];
        this.tvDesc = (TextView) bindings[3];
        this.tvReward = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[1];

        // The binding is recorded on the root before invalidateAll requests the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id and value are ignored and true is returned.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag is read and zeroed under the lock; that is the pass's only effect, after which
        // hasPendingBindings is false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemCoinDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCoinDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_coin_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCoinDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCoinDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is detached and its root layout params are not
        // resolved against a parent.
        return bind(inflater.inflate(R.layout.item_coin_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCoinDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCoinDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Views from other layouts, or with a null tag, are rejected with a RuntimeException.
        if (!"layout/item_coin_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCoinDetailBinding(bindingComponent, view);
    }

}
