/*
 * Binds a news item to a swipeable row rooted at an EasySwipeMenuLayout. The content area holds a
 * title, source, click count and three images, with a right-hand panel beside it. A NewsBean set
 * through setNews or setVariable marks bit 1 and requests a rebind. executeBindings takes and
 * clears the flags under the lock, reads the bean and sends three image URLs and three strings to
 * LoadImageUtil. Each inflate and bind path reaches the constructor, which finds the views and
 * queues the first full bind.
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

import com.garbelix.spreadnews.BR;
import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.bean.news.NewsBean;
import com.garbelix.spreadnews.util.LoadImageUtil;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

public class ItemSwipeNews2Binding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView ivImage0;
    @NonNull
    public final ImageView ivImage1;
    @NonNull
    public final ImageView ivImage2;
    // 0x1: news variable changed, 0x2: everything invalidated
    private long mDirtyFlags = -1;
    @Nullable
    private NewsBean mNews;
    @NonNull
    public final View viewLine;
    @NonNull
    public final ConstraintLayout llContent;
    @NonNull
    public final LinearLayout llRight;
    @NonNull
    private final EasySwipeMenuLayout rootLayout;
    @NonNull
    public final TextView tvClickNum;
    @NonNull
    public final TextView tvSource;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;

    static {
        sViewsWithIds.put(R.id.llContent, 7);
        sViewsWithIds.put(R.id.tvTime, 8);
        sViewsWithIds.put(R.id.line, 9);
        sViewsWithIds.put(R.id.llRight, 10);
    }

    public ItemSwipeNews2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: 0 is the swipe root, 1 to 6 are the tagged title, three images, source and
        // click views, and 7 to 10 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.ivImage0 = (ImageView) bindings[2];
        // Tags are cleared on each tag-located view; the four id-matched views keep theirs.
        this.ivImage0.setTag(null);
        this.ivImage1 = (ImageView) bindings[3];
        this.ivImage1.setTag(null);
        this.ivImage2 = (ImageView) bindings[4];
        this.ivImage2.setTag(null);
        this.viewLine = (View) bindings[9];
        this.llContent = (ConstraintLayout) bindings[7];
        this.llRight = (LinearLayout) bindings[10];
        this.rootLayout = (EasySwipeMenuLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvClickNum = (TextView) bindings[6];
        this.tvClickNum.setTag(null);
        this.tvSource = (TextView) bindings[5];
        this.tvSource.setTag(null);
        this.tvTime = (TextView) bindings[8];
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Sets the flags to 2 and requests a rebind, so the first pass runs even with no bean set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of ORing: 2 alone passes the mask test in executeBindings, which
            // then rebinds everything.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means a setNews or invalidateAll has not yet been applied to the
            // views.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Other ids return false and leave the binding unchanged; a bean id with a value that is
        // not a NewsBean fails the cast.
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
            // OR keeps a pending full invalidation while adding the news bit.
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
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and zeroing the flags under one lock means a setNews during this pass sets
            // bit 1 again and keeps a rebind pending.
            this.mDirtyFlags = 0;
        }
        NewsBean news = this.mNews;
        String newsImageUrl0 = null;
        String newsTitle;
        String newsImageUrl1;
        String newsSource;
        String newsImageUrl2;
        String newsClickNumText;
        // Mask 3 matches bit 1 or bit 2; image indexes 0, 1 and 2 feed ivImage0, ivImage1 and
        // ivImage2.
        if ((dirtyFlags & 3) != 0) {
            int newsClickNum = 0;
            if (news != null) {
                newsImageUrl2 = news.getImageUrl(2);
                newsClickNum = news.getClick_num();
                newsTitle = news.getTitle();
                newsImageUrl1 = news.getImageUrl(1);
                newsSource = news.getSource();
                newsImageUrl0 = news.getImageUrl(0);
            } else {
                // With no bean, every URL, the title and the source are null; URL 0 keeps the null
                // it was declared with.
                newsImageUrl2 = null;
                newsTitle = null;
                newsImageUrl1 = null;
                newsSource = null;
            }
            // A count of 305 becomes 305 with the fixed suffix; without a bean it is 0 with the
            // suffix.
            newsClickNumText = newsClickNum + "次阅读";
        } else {
            newsClickNumText = null;
            newsImageUrl2 = null;
            newsTitle = null;
            newsImageUrl1 = null;
            newsSource = null;
        }
        // Nothing is written to the views when no bit is set.
        if ((dirtyFlags & 3) != 0) {
            LoadImageUtil.loadImageUrl(this.ivImage0, newsImageUrl0);
            LoadImageUtil.loadImageUrl(this.ivImage1, newsImageUrl1);
            LoadImageUtil.loadImageUrl(this.ivImage2, newsImageUrl2);
            LoadImageUtil.setTextIfNotNull(this.tvClickNum, newsClickNumText);
            LoadImageUtil.setTextIfNotNull(this.tvSource, newsSource);
            LoadImageUtil.setTextIfNotNull(this.tvTitle, newsTitle);
        }
    }

    @NonNull
    public static ItemSwipeNews2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSwipeNews2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_swipe_news2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSwipeNews2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSwipeNews2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.item_swipe_news2, null, false), bindingComponent);
    }

    @NonNull
    public static ItemSwipeNews2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSwipeNews2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout tag, or is null, makes bind throw a RuntimeException
        // that shows the tag.
        if ("layout/item_swipe_news2_0".equals(view.getTag())) {
            return new ItemSwipeNews2Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because zero observed fields were registered in the constructor.
        return false;
    }
}
