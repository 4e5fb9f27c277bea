/*
 * Gives typed references to the views of the activity_news_detail layout: a list, a bottom bar
 * container, a sign button, three icons and a count text. Every inflate and bind path ends in the
 * constructor, which gets all eight views from one mapBindings walk using the id-to-slot table.
 * The layout binds no data, so the only state is a dirty flag that invalidateAll sets,
 * hasPendingBindings reads and executeBindings clears, each under this binding's lock.
 */
package com.garbelix.spreadnews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbelix.spreadnews.R;

public class ActivityNewsDetailBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout bottom;
    @NonNull
    public final Button btnSign;
    @NonNull
    public final ImageView ivFav;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final ImageView ivStar;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvCount;
    /**
     * -1 before the first invalidateAll, 1 after it and 0 once a binding pass has run.
     */
    private long dirtyFlags = -1L;

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Seven ids fill slots 1 to 7, with slot 0 for the root; the id R.id.rv feeds the recyclerView
     * field.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rv, 1);
        sViewsWithIds.put(R.id.bottom, 2);
        sViewsWithIds.put(R.id.btnSign, 3);
        sViewsWithIds.put(R.id.ivFav, 4);
        sViewsWithIds.put(R.id.ivStar, 5);
        sViewsWithIds.put(R.id.tvCount, 6);
        sViewsWithIds.put(R.id.ivShare, 7);
    }

    public ActivityNewsDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // The size 8 covers the root slot plus the seven tracked views, so ivShare at slot 7 is
        // the last index.
        Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        bottom = (ConstraintLayout) bindings[2];
        btnSign = (Button) bindings[3];
        ivFav = (ImageView) bindings[4];
        ivShare = (ImageView) bindings[7];
        ivStar = (ImageView) bindings[5];
        rootLayout = (ConstraintLayout) bindings[0];
        // The root's layout tag is removed so that setRootTag can record this binding on it
        // instead.
        rootLayout.setTag(null);
        recyclerView = (RecyclerView) bindings[1];
        tvCount = (TextView) bindings[6];
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets the flag to 1 inside the lock, then asks for a rebind outside it.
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
     * Nothing is bound, so a pass only clears the flag that hasPendingBindings checks.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Hands layout inflation to DataBindingUtil, which attaches to root when attachToRoot is true.
     */
    @NonNull
    public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_news_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent or attachment, and bind then checks the tag.
     */
    @NonNull
    public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_news_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityNewsDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A root tag naming this layout is the only accepted input; anything else, including no tag,
     * throws RuntimeException.
     */
    @NonNull
    public static ActivityNewsDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_news_detail_0".equals(view.getTag())) {
            return new ActivityNewsDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Every variable id is accepted and its value ignored, since the layout has no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable field is registered, so this always reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
