/*
 * Gives typed references to the title, source and time texts, the divider and the WebView of the
 * activity_message_detail layout inside a ScrollView root. Each inflate and bind overload funnels
 * into the constructor, where mapBindings fills a six-slot array in one walk of the view tree. No
 * data is bound, so invalidateAll, hasPendingBindings and executeBindings only raise, read and
 * clear one dirty flag, and this binding guards it with its own lock.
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
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garbelix.spreadnews.R;

public class ActivityMessageDetailBinding extends ViewDataBinding {
    @NonNull
    public final View line;
    @NonNull
    private final ScrollView rootLayout;
    @NonNull
    public final TextView tvSource;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final WebView webView;
    /**
     * Holds -1 until the constructor's invalidateAll sets it to 1; any non-zero value counts as
     * pending.
     */
    private long dirtyFlags = -1L;

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 5 in the mapped array, and slot 0 is kept for the ScrollView root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvSource, 2);
        sViewsWithIds.put(R.id.tvTime, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.webView, 5);
    }

    public ActivityMessageDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Six slots: the root plus five tracked views, so tvTitle lands in bindings[1] and webView
        // in bindings[5].
        Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        line = (View) bindings[4];
        rootLayout = (ScrollView) bindings[0];
        // The layout tag is dropped from the root, and setRootTag then stores this binding on the
        // view.
        rootLayout.setTag(null);
        tvSource = (TextView) bindings[2];
        tvTime = (TextView) bindings[3];
        tvTitle = (TextView) bindings[1];
        webView = (WebView) bindings[5];
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Marks the binding dirty under the lock and defers the actual pass by calling requestRebind
     * after the lock is released.
     */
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
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only resets the flag, because no view in this layout takes a bound value.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout and attaches it to root only when attachToRoot is true.
     */
    @NonNull
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_message_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent, so the view stays detached, and then validates it through bind.
     */
    @NonNull
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_message_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMessageDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a view whose tag matches this layout is wrapped; any other tag, null included, ends in
     * RuntimeException with the tag in the message.
     */
    @NonNull
    public static ActivityMessageDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_message_detail_0".equals(view.getTag())) {
            return new ActivityMessageDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Returns true for any variable id without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No fields are observed, so no change ever reports this binding as dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
