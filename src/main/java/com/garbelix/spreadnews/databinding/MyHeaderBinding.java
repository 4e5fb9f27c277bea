/*
 * Holds typed references to the eight id-bearing views of the item_my_header layout (avatar, name,
 * ID, money text, the cash, invite and wallet containers, and a click area) and to its root. The
 * static inflate and bind methods get the root view, check its layout tag and run the constructor,
 * which fills each field from a single mapBindings pass. Nothing is bound to data: setVariable
 * stores nothing, and executeBindings only clears the dirty flag that invalidateAll sets.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbelix.spreadnews.R;

public class MyHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 8 for the ids; slot 0 is the root. The constructor's casts read these same
     * indices, e.g. tvMoney from slot 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final View clickArea;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final LinearLayout tvCash;
    @NonNull
    public final TextView tvID;
    @NonNull
    public final LinearLayout tvInvite;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final LinearLayout tvWallet;
    /**
     * Only read and written inside synchronized (this) blocks. Non-zero means hasPendingBindings
     * returns true.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.ivAvatar, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvID, 3);
        sViewsWithIds.put(R.id.tvMoney, 4);
        sViewsWithIds.put(R.id.tvCash, 5);
        sViewsWithIds.put(R.id.tvInvite, 6);
        sViewsWithIds.put(R.id.tvWallet, 7);
        sViewsWithIds.put(R.id.clickArea, 8);
    }

    public MyHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 9 slots: the root plus the eight ids in the table above. A new id needs a slot number
        // below this count, or the count must grow with it.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.clickArea = (View) bindings[8];
        this.ivAvatar = (ImageView) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout tag that bind checked; setRootTag then records this binding on the
        // root.
        this.rootLayout.setTag(null);
        this.tvCash = (LinearLayout) bindings[5];
        this.tvID = (TextView) bindings[3];
        this.tvInvite = (LinearLayout) bindings[6];
        this.tvMoney = (TextView) bindings[4];
        this.tvName = (TextView) bindings[2];
        this.tvWallet = (LinearLayout) bindings[7];
        setRootTag(root);
        // Sets the flag to 1 and schedules a pass, so the binding reports pending work until
        // executeBindings has run once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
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

    /**
     * Resets the flag and writes no view; the header's fields must be filled by callers directly.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores the value and returns true for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static MyHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The parent, if any, supplies layout params, and the view is attached only when
        // attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.item_my_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, so the root's layout params are not resolved
        // against any container.
        return bind(inflater.inflate(R.layout.item_my_header, null, false), bindingComponent);
    }

    @NonNull
    public static MyHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag throws. Because the constructor nulls the root's tag, a second call on a
        // view already bound here throws as well.
        if ("layout/item_my_header_0".equals(view.getTag())) {
            return new MyHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
