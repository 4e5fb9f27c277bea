/*
 * Gives typed access to the views of the activity_withdraw layout: two LinearLayouts, two plain
 * Views, a NestRecyclerView and seven TextViews. Factories inflate the layout or wrap an inflated
 * view. The constructor asks mapBindings for a 13-slot array, casts slots 1 to 12 into fields by
 * the indexes set in the static block, and tags the root with this binding. A dirty-flag word
 * guarded by the binding's lock records whether a rebind is pending, and with no bound variables a
 * rebind only clears it.
 */
package com.garbelix.spreadnews.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.widget.view.NestRecyclerView;

public class WithdrawBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps twelve ids to slots 1 to 12, and the constructor casts by these same numbers.
     */
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final View line;
    @NonNull
    public final LinearLayout llAli;
    @NonNull
    public final LinearLayout llWX;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final NestRecyclerView recordList;
    @NonNull
    public final View segment;
    @NonNull
    public final TextView coinText;
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final TextView goldTitle;
    @NonNull
    public final TextView info1Text;
    @NonNull
    public final TextView info2Text;
    @NonNull
    public final TextView realPriceText;
    @NonNull
    public final TextView recordText;
    /**
     * Holding -1 means pending before the first invalidateAll; afterwards the value is 1 or 0.
     */
    private long dirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public WithdrawBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 13 is the root plus twelve ids. For example, R.id.tvConfirm maps to 11, so bindings[11]
        // becomes confirmButton, and R.id.rv maps to 9 for recordList.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includes, viewsWithIds);
        // Slot order differs from field order, so each cast must match the type of the view mapped
        // to that slot.
        this.line = (View) bindings[12];
        this.llAli = (LinearLayout) bindings[5];
        this.llWX = (LinearLayout) bindings[6];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Removes the layout marker tag from the root once mapping has read it.
        this.rootLayout.setTag(null);
        this.recordList = (NestRecyclerView) bindings[9];
        this.segment = (View) bindings[7];
        this.coinText = (TextView) bindings[2];
        this.confirmButton = (TextView) bindings[11];
        this.goldTitle = (TextView) bindings[1];
        this.info1Text = (TextView) bindings[4];
        this.info2Text = (TextView) bindings[8];
        this.realPriceText = (TextView) bindings[10];
        this.recordText = (TextView) bindings[3];
        setRootTag(root);
        // This is the last step, after every field is assigned, so the first rebind sees a
        // complete binding.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // Clears the word, so hasPendingBindings returns false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so this never asks for a rebind.
        return false;
    }

    @NonNull
    public static WithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_withdraw, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and validates the result through bind.
        return bind(inflater.inflate(R.layout.activity_withdraw, null, false), bindingComponent);
    }

    @NonNull
    public static WithdrawBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WithdrawBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries the accepted marker tag; any other view, or a null
        // tag, throws.
        if (!"layout/activity_withdraw_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WithdrawBinding(bindingComponent, view);
    }
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvGoldTitle, 1);
        viewsWithIds.put(R.id.tvCoin, 2);
        viewsWithIds.put(R.id.tvRecord, 3);
        viewsWithIds.put(R.id.tvInfo1, 4);
        viewsWithIds.put(R.id.llAli, 5);
        viewsWithIds.put(R.id.llWX, 6);
        viewsWithIds.put(R.id.segment1, 7);
        viewsWithIds.put(R.id.tvInfo2, 8);
        viewsWithIds.put(R.id.rv, 9);
        viewsWithIds.put(R.id.tvRealPrice, 10);
        viewsWithIds.put(R.id.tvConfirm, 11);
        viewsWithIds.put(R.id.line, 12);
    }
}
