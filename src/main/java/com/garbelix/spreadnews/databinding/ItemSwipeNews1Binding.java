/*
 * Binds a news item to a swipeable row whose root is an EasySwipeMenuLayout. The row holds a
 * content area with a title, source, click count and one image, plus a right-hand panel. setNews
 * or setVariable stores the NewsBean, sets bit 1 and requests a rebind. executeBindings snapshots
 * and clears the flags under the lock and writes the first image URL and the three strings through
 * LoadImageUtil. The content and right panels are exposed as fields but receive no data here.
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

public class ItemSwipeNews1Binding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Four views are found by id instead of tag: the content area goes to slot 5, tvTime to 6, the
     * line to 7 and the right panel to 8.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView ivImage;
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
        sViewsWithIds.put(R.id.llContent, 5);
        sViewsWithIds.put(R.id.tvTime, 6);
        sViewsWithIds.put(R.id.line, 7);
        sViewsWithIds.put(R.id.llRight, 8);
    }

    public ItemSwipeNews1Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: 0 is the swipe root, 1 to 4 are the tagged title, image, source and click
        // views, and 5 to 8 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivImage = (ImageView) bindings[2];
        this.ivImage.setTag(null);
        this.viewLine = (View) bindings[7];
        this.llContent = (ConstraintLayout) bindings[5];
        // Views matched by id, such as llContent and llRight, keep their tags; only the tagged
        // views get theirs cleared.
        this.llRight = (LinearLayout) bindings[8];
        this.rootLayout = (EasySwipeMenuLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvClickNum = (TextView) bindings[4];
        this.tvClickNum.setTag(null);
        this.tvSource = (TextView) bindings[3];
        this.tvSource.setTag(null);
        this.tvTime = (TextView) bindings[6];
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Sets the flags to 2 and requests a rebind, so the first pass runs whether or not a bean
        // is set.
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
            // True after any setNews or invalidateAll, until executeBindings zeroes the flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the bean id maps to setNews, and a value that is not a NewsBean fails the cast;
        // other ids return false and change nothing.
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
            // The locked read-and-clear means a setNews during this pass sets bit 1 again and
            // leaves another rebind pending.
            this.mDirtyFlags = 0;
        }
        NewsBean news = this.mNews;
        String newsImageUrl0 = null;
        String newsTitle;
        String newsSource;
        String newsClickNumText;
        // Mask 3 is true for bit 1 or bit 2; only the image at index 0 is read for this row.
        if ((dirtyFlags & 3) != 0) {
            int newsClickNum = 0;
            if (news != null) {
                newsClickNum = news.getClick_num();
                newsTitle = news.getTitle();
                newsSource = news.getSource();
                newsImageUrl0 = news.getImageUrl(0);
            } else {
                newsTitle = null;
                newsSource = null;
            }
            // A count of 8 gives 8 followed by the fixed suffix; a null bean leaves the count at 0
            // and the URL null.
            newsClickNumText = newsClickNum + "次阅读";
        } else {
            newsClickNumText = null;
            newsTitle = null;
            newsSource = null;
        }
        // With clean flags no view is written.
        if ((dirtyFlags & 3) != 0) {
            LoadImageUtil.loadImageUrl(this.ivImage, newsImageUrl0);
            LoadImageUtil.setTextIfNotNull(this.tvClickNum, newsClickNumText);
            LoadImageUtil.setTextIfNotNull(this.tvSource, newsSource);
            LoadImageUtil.setTextIfNotNull(this.tvTitle, newsTitle);
        }
    }

    @NonNull
    public static ItemSwipeNews1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSwipeNews1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_swipe_news1, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSwipeNews1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSwipeNews1Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.item_swipe_news1, null, false), bindingComponent);
    }

    @NonNull
    public static ItemSwipeNews1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSwipeNews1Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout tag is accepted; anything else throws a
        // RuntimeException that shows the tag.
        if ("layout/item_swipe_news1_0".equals(view.getTag())) {
            return new ItemSwipeNews1Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the constructor registered zero observed fields.
        return false;
    }
}
