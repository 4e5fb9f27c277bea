/*
 * Holds typed references to the views of the item_detail_header layout. These are a title, source,
 * count and time texts, a WebView, a segment label and two clickable rows with their texts. All
 * factories pass through bind's tag check into the constructor. There, mapBindings fills eleven
 * slots ordered by sViewsWithIds, and each slot is cast to its view type. No data is bound, so the
 * dirty flag only marks whether a pass is pending, and executeBindings clears it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbelix.spreadnews.R;

public class ItemDetailHeaderBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten view ids take slots 1 to 10; slot 0 is the root, so mapBindings is asked for 11
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvSource, 2);
        sViewsWithIds.put(R.id.tvCount, 3);
        sViewsWithIds.put(R.id.tvTime, 4);
        sViewsWithIds.put(R.id.webView, 5);
        sViewsWithIds.put(R.id.tvSegment, 6);
        sViewsWithIds.put(R.id.llWX, 7);
        sViewsWithIds.put(R.id.tvWx, 8);
        sViewsWithIds.put(R.id.llCircle, 9);
        sViewsWithIds.put(R.id.tvCircle, 10);
    }
    // views
    @NonNull
    public final LinearLayout llCircle;
    @NonNull
    public final LinearLayout llWX;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvCircle;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvSegment;
    @NonNull
    public final TextView tvSource;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvWx;
    @NonNull
    public final WebView webView;

    /**
     * Starts at all bits set so a pass is pending from construction; invalidateAll then sets it to
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    public ItemDetailHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0
        );
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.llCircle = (LinearLayout) bindings[9];
        this.llWX = (LinearLayout) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapBindings has used it.
        this.rootLayout.setTag(null);
        this.tvCircle = (TextView) bindings[10];
        this.tvCount = (TextView) bindings[3];
        this.tvSegment = (TextView) bindings[6];
        this.tvSource = (TextView) bindings[2];
        this.tvTime = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[1];
        this.tvWx = (TextView) bindings[8];
        // The WebView is only exposed here; no content is loaded into it by this binding.
        this.webView = (WebView) bindings[5];

        // Records this binding on the root view so it can be retrieved from the view, then
        // requests the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock guards the flag because rebinds may be requested off the thread that
                // runs executeBindings.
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
        // No variables are declared; the id and value are ignored.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flag under the lock is all a pass does, leaving hasPendingBindings false
        // until the next invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_detail_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent and no attach, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.item_detail_header, null, false), bindingComponent);
    }
    @NonNull
    public static ItemDetailHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDetailHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from any other layout, or one with a null tag, causes a RuntimeException.
        if (!"layout/item_detail_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDetailHeaderBinding(bindingComponent, view);
    }

}
