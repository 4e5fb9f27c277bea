/*
 * Holds typed references to the sixteen id-bearing views of the item_invite_header layout and to
 * its root, so callers reach them without looking them up. The static inflate and bind methods
 * inflate the layout or take an existing view, check the root's layout tag, and then run the
 * constructor. The constructor fills every field from one mapBindings pass that uses the
 * sViewsWithIds table. There are no bound variables or expressions. The dirty-flag methods only
 * track whether a rebind was requested, and executeBindings clears that flag without touching any
 * view.
 */
package com.garbelix.spreadnews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garbelix.spreadnews.R;

public class InviteHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is kept for the
     * root, so the slots run from 1 to 16, and the constructor reads the same indices back; for
     * example R.id.btnInvite goes to slot 14 and is read from bindings[14].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ConstraintLayout bgWhite;
    @NonNull
    public final Button btnInvite;
    @NonNull
    public final ConstraintLayout clImage;
    @NonNull
    public final Guideline guide;
    @NonNull
    public final ImageView iv1;
    @NonNull
    public final ImageView iv2;
    @NonNull
    public final ImageView iv3;
    @NonNull
    public final ImageView ivArrow1;
    @NonNull
    public final ImageView ivArrow2;
    @NonNull
    public final ImageView ivFriend;
    @NonNull
    public final View notifyBG;
    @NonNull
    public final Space space;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tvFriend;
    @NonNull
    public final TextView tvInfo;
    @NonNull
    public final ViewFlipper vpInfo;
    /**
     * Non-zero means a rebind is pending, which is all hasPendingBindings reports. It is only read
     * and written inside synchronized (this) blocks.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.notifyBG, 1);
        sViewsWithIds.put(R.id.vpInfo, 2);
        sViewsWithIds.put(R.id.clImage, 3);
        sViewsWithIds.put(R.id.guide, 4);
        sViewsWithIds.put(R.id.tvInfo, 5);
        sViewsWithIds.put(R.id.space, 6);
        sViewsWithIds.put(R.id.bgWhite, 7);
        sViewsWithIds.put(R.id.iv1, 8);
        sViewsWithIds.put(R.id.ivArrow1, 9);
        sViewsWithIds.put(R.id.tv1, 10);
        sViewsWithIds.put(R.id.iv2, 11);
        sViewsWithIds.put(R.id.ivArrow2, 12);
        sViewsWithIds.put(R.id.iv3, 13);
        sViewsWithIds.put(R.id.btnInvite, 14);
        sViewsWithIds.put(R.id.ivFriend, 15);
        sViewsWithIds.put(R.id.tvFriend, 16);
    }

    /**
     * The root must be an inflated item_invite_header view; the bind method checks its tag before
     * calling here.
     */
    public InviteHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 17 is the slot count: the root plus the 16 ids in sViewsWithIds. A view id added to the
        // table with a slot of 17 or more would fall outside this array unless the count grows
        // with it.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.bgWhite = (ConstraintLayout) bindings[7];
        this.btnInvite = (Button) bindings[14];
        this.clImage = (ConstraintLayout) bindings[3];
        this.guide = (Guideline) bindings[4];
        this.iv1 = (ImageView) bindings[8];
        this.iv2 = (ImageView) bindings[11];
        this.iv3 = (ImageView) bindings[13];
        this.ivArrow1 = (ImageView) bindings[9];
        this.ivArrow2 = (ImageView) bindings[12];
        this.ivFriend = (ImageView) bindings[15];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout tag that bind matched on, and setRootTag below then records this
        // binding on the root.
        this.rootLayout.setTag(null);
        this.notifyBG = (View) bindings[1];
        this.space = (Space) bindings[6];
        this.tv1 = (TextView) bindings[10];
        this.tvFriend = (TextView) bindings[16];
        this.tvInfo = (TextView) bindings[5];
        this.vpInfo = (ViewFlipper) bindings[2];
        setRootTag(root);
        // Replaces the -1 set above with 1 and schedules a pass, so hasPendingBindings stays true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This layout has only this one bit; any non-zero value means a full rebind.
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
     * Only takes and resets the dirty flag under the lock. No view is written, so the flag's one
     * visible effect is on hasPendingBindings.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Stores nothing and returns true for every variable id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static InviteHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout under the given parent, attaching it only when
     * attachToRoot is true, and returns the binding class registered for this layout id.
     */
    @NonNull
    public static InviteHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_invite_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static InviteHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InviteHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the result through the tag
        // check below.
        return bind(inflater.inflate(R.layout.item_invite_header, null, false), bindingComponent);
    }

    @NonNull
    public static InviteHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InviteHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for a view from another layout. The constructor clears the
        // root's tag, so calling this again on a view already bound here finds a null tag and
        // throws too.
        if ("layout/item_invite_header_0".equals(view.getTag())) {
            return new InviteHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
