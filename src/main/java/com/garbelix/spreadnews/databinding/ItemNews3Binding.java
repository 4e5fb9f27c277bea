/*
 * Binds a news item to a text-only layout showing a title, a source and a click count. A NewsBean
 * set through setNews or setVariable marks bit 1 dirty and requests a rebind. executeBindings
 * snapshots and clears the flags under the lock, reads the bean and writes the three strings
 * through LoadImageUtil.setTextIfNotNull. The static inflate and bind methods all lead to the
 * constructor, which locates the views and queues the first full bind.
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

import com.garbelix.spreadnews.BR;
import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.bean.news.NewsBean;
import com.garbelix.spreadnews.util.LoadImageUtil;

public class ItemNews3Binding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * tvTime and the line view are matched by id and land in slots 4 and 5 of the binding array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final View viewLine;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tvClickNum;
    @NonNull
    public final TextView tvSource;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    // 0x1: news variable changed, 0x2: everything invalidated
    private long mDirtyFlags = -1;
    @Nullable
    private NewsBean mNews;

    static {
        sViewsWithIds.put(R.id.tvTime, 4);
        sViewsWithIds.put(R.id.line, 5);
    }

    public ItemNews3Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 is the root layout, 1 to 3 are the tagged text views, and 4 and 5 are
        // filled from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.viewLine = (View) bindings[5];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Tags are cleared only on views found by tag; tvTime and viewLine were matched by id and
        // keep theirs.
        this.rootLayout.setTag(null);
        this.tvClickNum = (TextView) bindings[3];
        this.tvClickNum.setTag(null);
        this.tvSource = (TextView) bindings[2];
        this.tvSource.setTag(null);
        this.tvTime = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Replaces the initial all-bits value with 2, so hasPendingBindings is true and the first
        // pass binds whatever bean is set, possibly none.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the bean id is handled, and a value that is not a NewsBean fails the cast; other
        // ids return false with no state change.
        if (BR.bean == variableId) {
            setNews((NewsBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNews(@Nullable NewsBean news) {
        this.mNews = news;
        synchronized (this) {
            // OR keeps a pending full invalidation (bit 2) while adding the news bit.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Nullable
    public NewsBean getNews() {
        return this.mNews;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String newsTitle;
        String newsSource = null;
        String newsClickNumText = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are read and zeroed in one locked step, so a setNews arriving mid-pass
            // leaves bit 1 set and another rebind pending.
            this.mDirtyFlags = 0;
        }
        int newsClickNum = 0;
        NewsBean news = this.mNews;
        // Mask 3 matches bit 1 or bit 2, and in either case all three text views are rewritten.
        if ((dirtyFlags & 3) != 0) {
            if (news != null) {
                newsClickNum = news.getClick_num();
                newsTitle = news.getTitle();
                newsSource = news.getSource();
            } else {
                newsTitle = null;
            }
            // The count is joined as text: 57 becomes 57 followed by the fixed suffix, and a null
            // bean gives 0 with the suffix.
            newsClickNumText = newsClickNum + "次阅读";
        } else {
            newsTitle = null;
        }
        if ((dirtyFlags & 3) != 0) {
            LoadImageUtil.setTextIfNotNull(this.tvClickNum, newsClickNumText);
            LoadImageUtil.setTextIfNotNull(this.tvSource, newsSource);
            LoadImageUtil.setTextIfNotNull(this.tvTitle, newsTitle);
        }
    }

    @NonNull
    public static ItemNews3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNews3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_news3, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemNews3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNews3Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_news3, null, false), bindingComponent);
    }

    @NonNull
    public static ItemNews3Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNews3Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag equals this layout tag; otherwise it throws a
        // RuntimeException naming the actual tag.
        if ("layout/item_news3_0".equals(view.getTag())) {
            return new ItemNews3Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields were registered in the constructor.
        return false;
    }
}
