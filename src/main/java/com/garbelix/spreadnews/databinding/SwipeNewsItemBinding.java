/*
 * Binds one swipeable news row, writing the title, the source and a read-count line from a
 * NewsBean into its text views. setNews (or setVariable with BR.bean) stores the bean, sets dirty
 * bit 1 and asks for a rebind. executeBindings then reads the bean once and pushes its values to
 * the views. invalidateAll sets bit 2 instead, and a rebind repaints when either bit is set.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbelix.spreadnews.BR;
import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.bean.news.NewsBean;
import com.garbelix.spreadnews.util.LoadImageUtil;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

public class SwipeNewsItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final View lineView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    public final TextView readCountText;
    @NonNull
    public final TextView sourceText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView titleText;
    @NonNull
    private final EasySwipeMenuLayout swipeMenuLayout;
    @Nullable
    private NewsBean news;
    /**
     * Bit 1 means the bean changed and bit 2 means invalidateAll ran; the mask 3 used in
     * executeBindings tests either.
     */
    private long dirtyFlags = -1;

    public SwipeNewsItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root, three tagged expression views and the four ids in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.lineView = (View) bindings[6];
        this.contentLayout = (ConstraintLayout) bindings[4];
        this.rightLayout = (LinearLayout) bindings[7];
        this.swipeMenuLayout = (EasySwipeMenuLayout) bindings[0];
        this.swipeMenuLayout.setTag(null);
        this.readCountText = (TextView) bindings[3];
        // Each view that has an expression is cleared of its mapping tag once it has been
        // captured.
        this.readCountText.setTag(null);
        this.sourceText = (TextView) bindings[2];
        this.sourceText.setTag(null);
        this.timeText = (TextView) bindings[5];
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets bit 2 so the first rebind fills the texts even if no bean is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.bean is accepted; any other id returns false and leaves the bean unchanged.
        if (BR.bean == variableId) {
            setNews((NewsBean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setNews(@Nullable NewsBean news) {
        this.news = news;
        synchronized (this) {
            // ORed in rather than assigned, so a pending invalidateAll bit 2 survives.
            this.dirtyFlags |= 1;
        }
        // Tells observers of this binding that the bean property changed before the views are
        // rebound.
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Nullable
    public NewsBean getNews() {
        return news;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and reset under the lock, so a setNews that arrives while the
            // views are being written schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int newsClickNum = 0;
        String newsTitle = null;
        String newsSource = null;
        String newsClickNumText = null;
        NewsBean news = this.news;
        if ((dirtyFlags & 3) != 0) {

            // With a null bean the count stays 0 and the title and source stay null.
            if (news != null) {
                newsClickNum = news.getClick_num();
                newsTitle = news.getTitle();
                newsSource = news.getSource();
            }
            String clickNum = "";
            // Appending the int gives its decimal text, so a click_num of 12 yields "12次阅读", and a
            // null bean yields "0次阅读".
            clickNum += newsClickNum;
            clickNum += "次阅读";
            newsClickNumText = clickNum;
        }
        if ((dirtyFlags & 3) != 0) {
            // Null values are passed on as they are, and LoadImageUtil decides what a null does to
            // the view. The time text is not written here.
            LoadImageUtil.setTextIfNotNull(this.readCountText, newsClickNumText);
            LoadImageUtil.setTextIfNotNull(this.sourceText, newsSource);
            LoadImageUtil.setTextIfNotNull(this.titleText, newsTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static SwipeNewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SwipeNewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks this class from item_swipe_news3 and may attach the row to root.
        return DataBindingUtil.inflate(inflater, R.layout.item_swipe_news3, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SwipeNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SwipeNewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_swipe_news3, null, false), bindingComponent);
    }

    @NonNull
    public static SwipeNewsItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SwipeNewsItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that was not inflated from item_swipe_news3.
        if (!"layout/item_swipe_news3_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SwipeNewsItemBinding(bindingComponent, view);
    }
    
    static {
        sViewsWithIds.put(R.id.llContent, 4);
        sViewsWithIds.put(R.id.tvTime, 5);
        sViewsWithIds.put(R.id.line, 6);
        sViewsWithIds.put(R.id.llRight, 7);
    }
}
