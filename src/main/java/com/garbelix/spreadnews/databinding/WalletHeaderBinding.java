/*
 * Exposes the views of the wallet header: a top container and the today, total, "my" and detail
 * texts. mapBindings fills a slot array using the static id table, and the constructor casts each
 * slot to its field. No layout variables exist, so invalidateAll only sets a pending flag and
 * executeBindings clears it.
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

public class WalletHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 for clTop, tvToday, tvTotal, tvMy and tvDetail; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ConstraintLayout topLayout;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView myText;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final TextView todayText;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * -1 marks everything dirty until the constructor's invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1;

    public WalletHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus five ids. A smaller count would leave a mapped index outside
        // the array.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.topLayout = (ConstraintLayout) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.detailText = (TextView) bindings[5];
        this.myText = (TextView) bindings[4];
        // todayText comes from slot 2 and totalText from slot 3, as the static table maps tvToday
        // and tvTotal.
        this.todayText = (TextView) bindings[2];
        this.totalText = (TextView) bindings[3];
        setRootTag(root);
        // Schedules the first rebind, which here only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report work.
            this.dirtyFlags = 1;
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
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing together under the lock keeps a concurrent invalidateAll from
            // being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static WalletHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WalletHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil selects this class by the item_wallet_header layout and may attach the
        // result to root.
        return DataBindingUtil.inflate(inflater, R.layout.item_wallet_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WalletHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WalletHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_wallet_header, null, false), bindingComponent);
    }

    @NonNull
    public static WalletHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WalletHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the view's tag is the one that the item_wallet_header layout root carries.
        if (!"layout/item_wallet_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WalletHeaderBinding(bindingComponent, view);
    }
    
    static {
        sViewsWithIds.put(R.id.clTop, 1);
        sViewsWithIds.put(R.id.tvToday, 2);
        sViewsWithIds.put(R.id.tvTotal, 3);
        sViewsWithIds.put(R.id.tvMy, 4);
        sViewsWithIds.put(R.id.tvDetail, 5);
    }
}
