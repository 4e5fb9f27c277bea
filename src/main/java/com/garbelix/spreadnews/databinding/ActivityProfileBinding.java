/*
 * Gives typed references to the avatar row, section titles and label and value texts of the
 * activity_profile layout. The inflate and bind overloads all end in the constructor, where one
 * mapBindings walk fills a sixteen-slot array using the id table from the static block. The field
 * names do not follow the layout ids, so the table and the casts in the constructor are the only
 * link between them. With no variables in the layout, the only state is a dirty flag that
 * invalidateAll raises and executeBindings clears.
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

import com.garbelix.spreadnews.R;

public class ActivityProfileBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final ImageView avatar;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView firstSectionTitle;
    @NonNull
    public final TextView secondSectionTitle;
    @NonNull
    public final TextView aliTitle;
    @NonNull
    public final TextView alipay;
    @NonNull
    public final TextView avatarLabel;
    @NonNull
    public final TextView birthdayTitle;
    @NonNull
    public final TextView birthday;
    @NonNull
    public final TextView nickName;
    @NonNull
    public final TextView nickTitle;
    @NonNull
    public final TextView phone;
    @NonNull
    public final TextView phoneTitle;
    @NonNull
    public final TextView sex;
    @NonNull
    public final TextView sexTitle;
    /**
     * -1 until the constructor calls invalidateAll, 1 while a pass is pending and 0 after
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Fifteen ids take slots 1 to 15, and slot 0 is the root. The ids differ from the fields: tv1
     * feeds firstSectionTitle, tv2 secondSectionTitle, arrow1 arrow and ivAvatar avatar.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv1, 1);
        sViewsWithIds.put(R.id.tvAvatar, 2);
        sViewsWithIds.put(R.id.ivAvatar, 3);
        sViewsWithIds.put(R.id.arrow1, 4);
        sViewsWithIds.put(R.id.tvNickTitle, 5);
        sViewsWithIds.put(R.id.tvNickName, 6);
        sViewsWithIds.put(R.id.tvSexTitle, 7);
        sViewsWithIds.put(R.id.tvSex, 8);
        sViewsWithIds.put(R.id.tvBTitle, 9);
        sViewsWithIds.put(R.id.tvBirthday, 10);
        sViewsWithIds.put(R.id.tv2, 11);
        sViewsWithIds.put(R.id.tvPhoneTitle, 12);
        sViewsWithIds.put(R.id.tvPhone, 13);
        sViewsWithIds.put(R.id.tvAliTitle, 14);
        sViewsWithIds.put(R.id.tvAlipay, 15);
    }

    public ActivityProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // The size 16 is the top slot plus one; tvAlipay sits at slot 15, so a new view needs slot
        // 16 and a size of 17.
        Object[] bindings = mapBindings(bindingComponent, view, 16, sIncludes, sViewsWithIds);
        // Each cast must match the slot given to that id in sViewsWithIds; for example slot 4 is
        // arrow1, so it is read as the arrow ImageView.
        arrow = (ImageView) bindings[4];
        avatar = (ImageView) bindings[3];
        rootLayout = (ConstraintLayout) bindings[0];
        // Removing the layout tag from the root lets setRootTag record this binding on it.
        rootLayout.setTag(null);
        firstSectionTitle = (TextView) bindings[1];
        secondSectionTitle = (TextView) bindings[11];
        aliTitle = (TextView) bindings[14];
        alipay = (TextView) bindings[15];
        avatarLabel = (TextView) bindings[2];
        birthdayTitle = (TextView) bindings[9];
        birthday = (TextView) bindings[10];
        nickName = (TextView) bindings[6];
        nickTitle = (TextView) bindings[5];
        phone = (TextView) bindings[13];
        phoneTitle = (TextView) bindings[12];
        sex = (TextView) bindings[8];
        sexTitle = (TextView) bindings[7];
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Raises the flag under the lock, then calls requestRebind outside it so the pass runs later.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Any non-zero flag, including the starting -1, counts as pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * No view here takes a bound value, so a pass only resets the flag.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout and attaches it to root only when attachToRoot is true.
     */
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_profile, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, so the view stays detached until the caller adds it, and then
     * passes it to bind.
     */
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_profile, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A view tagged with any other layout, or with no tag, throws RuntimeException naming that
     * tag.
     */
    @NonNull
    public static ActivityProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_profile_0".equals(view.getTag())) {
            return new ActivityProfileBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Accepts every variable id without storing anything, since the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Nothing is observed, so field changes never mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
