/*
 * Holds typed references to the views of the phone-binding screen layout, so callers reach them
 * without looking them up by id. A static table maps each view id to a slot in the array that
 * mapBindings fills, and the constructor casts the views out of those slots. The inflate and bind
 * factories build the instance. No layout variables are held, so a rebind only clears the flag
 * that invalidateAll set.
 */
package com.garbelix.spreadnews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garbelix.spreadnews.R;

public class ActivityBindPhoneBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final Button nextButton;
    @NonNull
    public final Button unbindButton;
    @NonNull
    public final EditText codeEdit;
    @NonNull
    public final EditText phoneEdit;
    @NonNull
    public final EditText unbindCodeEdit;
    @NonNull
    public final TextInputLayout codeInput;
    @NonNull
    public final TextInputLayout phoneInput;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView clearImage;
    @NonNull
    public final ImageView warnImage;
    @NonNull
    public final TextView bindPhoneText;
    @NonNull
    public final TextView codeText;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ViewFlipper viewFlipper;
    @NonNull
    public final View firstDividerView;
    @NonNull
    public final View secondDividerView;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1 with every bit set, but the constructor's invalidateAll call replaces it with 1
     * before any rebind runs.
     */
    private long dirtyFlags = -1;

    public ActivityBindPhoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 19 must equal the root plus the 18 ids in sViewsWithIds; if the size were
        // smaller, a slot index in the table would fall outside the array.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.nextButton = (Button) bindings[7];
        this.unbindButton = (Button) bindings[4];
        this.codeEdit = (EditText) bindings[15];
        this.phoneEdit = (EditText) bindings[11];
        this.unbindCodeEdit = (EditText) bindings[6];
        this.codeInput = (TextInputLayout) bindings[14];
        this.phoneInput = (TextInputLayout) bindings[10];
        this.avatarImage = (ImageView) bindings[2];
        this.clearImage = (ImageView) bindings[13];
        this.warnImage = (ImageView) bindings[8];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout marker tag, which bind() has already checked, so the root's tag is
        // free for other use.
        this.rootLayout.setTag(null);
        this.bindPhoneText = (TextView) bindings[18];
        this.codeText = (TextView) bindings[16];
        this.infoText = (TextView) bindings[9];
        this.messageText = (TextView) bindings[5];
        this.statusText = (TextView) bindings[3];
        this.viewFlipper = (ViewFlipper) bindings[1];
        this.firstDividerView = (View) bindings[12];
        this.secondDividerView = (View) bindings[17];
        // Records this binding on the root view so it can later be found again from the view.
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this layout uses; any nonzero value counts as pending.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings clears the flags.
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
            // The flags are read and cleared together under the lock, so a request made during the
            // rebind sets a fresh flag instead of being lost; there are no expressions to apply
            // afterwards.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_bind_phone, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind() so the layout tag is checked.
        return bind(inflater.inflate(R.layout.activity_bind_phone, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBindPhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBindPhoneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_bind_phone carries this tag; a view from any other
        // layout makes this throw instead of producing a class cast failure later.
        if (!"layout/activity_bind_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBindPhoneBinding(bindingComponent, view);
    }
    
    static {
        // The slot numbers here must match the bindings indices read in the constructor, such as
        // vf in slot 1 read as viewFlipper.
        sViewsWithIds.put(R.id.vf, 1);
        sViewsWithIds.put(R.id.ivAvatar, 2);
        sViewsWithIds.put(R.id.tvStatus, 3);
        sViewsWithIds.put(R.id.btnUnBind, 4);
        sViewsWithIds.put(R.id.tvMessage, 5);
        sViewsWithIds.put(R.id.etUnbindCode, 6);
        sViewsWithIds.put(R.id.btnNext, 7);
        sViewsWithIds.put(R.id.ivWarn, 8);
        sViewsWithIds.put(R.id.tvInfo, 9);
        sViewsWithIds.put(R.id.inputPhone, 10);
        sViewsWithIds.put(R.id.etPhone, 11);
        sViewsWithIds.put(R.id.view, 12);
        sViewsWithIds.put(R.id.ivClear, 13);
        sViewsWithIds.put(R.id.inputCode, 14);
        sViewsWithIds.put(R.id.etCode, 15);
        sViewsWithIds.put(R.id.tvCode, 16);
        sViewsWithIds.put(R.id.view2, 17);
        sViewsWithIds.put(R.id.tvBindPhone, 18);
    }
}
