/*
 * Binds the activity_login layout to a typed holder for its root ConstraintLayout and nine child
 * views. Among them are the ViewFlipper vf, the phone and code EditTexts, and the text and icon
 * views around them. The constructor fills every field from mapBindings using the static id table,
 * then marks the binding dirty. There are no variables or observed fields, so executeBindings only
 * resets the dirty flag and callers use the fields directly.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garbelix.spreadnews.R;

public class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ViewFlipper viewFlipper;
    @NonNull
    public final LinearLayout loginLayout;
    @NonNull
    public final ImageView phoneIcon;
    @NonNull
    public final EditText phoneEdit;
    @NonNull
    public final EditText codeEdit;
    @NonNull
    public final TextView codeText;
    @NonNull
    public final TextView loginText;
    @NonNull
    public final ImageView wechatLoginIcon;
    @NonNull
    public final TextView bindWechatText;
    /**
     * Read and written only inside synchronized blocks on this binding, apart from the initial
     * value.
     */
    private long dirtyFlags = -1L;

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The nine ids fill slots 1 to 9 in the order the constructor reads them; slot 0 belongs
        // to the root.
        sViewsWithIds.put(R.id.vf, 1);
        sViewsWithIds.put(R.id.llLogin, 2);
        sViewsWithIds.put(R.id.ivPhone, 3);
        sViewsWithIds.put(R.id.etPhone, 4);
        sViewsWithIds.put(R.id.etCode, 5);
        sViewsWithIds.put(R.id.tvCode, 6);
        sViewsWithIds.put(R.id.tvLogin, 7);
        sViewsWithIds.put(R.id.ivWX, 8);
        sViewsWithIds.put(R.id.tvBindWechat, 9);
    }

    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Size 10 covers the root plus the nine mapped views, and it must grow if another id is
        // added to the table.
        Object[] bindings = mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        viewFlipper = (ViewFlipper) bindings[1];
        loginLayout = (LinearLayout) bindings[2];
        phoneIcon = (ImageView) bindings[3];
        // Each cast depends on the layout keeping that view type, so changing etPhone to another
        // widget class would make construction throw a ClassCastException.
        phoneEdit = (EditText) bindings[4];
        codeEdit = (EditText) bindings[5];
        codeText = (TextView) bindings[6];
        loginText = (TextView) bindings[7];
        wechatLoginIcon = (ImageView) bindings[8];
        bindWechatText = (TextView) bindings[9];
        setRootTag(view);
        // Sets the dirty flag to 1 and requests the first rebind, only after all fields are
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        // Accepts only a root still tagged for activity_login; a view already wrapped by a binding
        // has a null tag here and is rejected.
        if ("layout/activity_login_0".equals(view.getTag())) {
            return new ActivityLoginBinding(DataBindingUtil.getDefaultComponent(), view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
