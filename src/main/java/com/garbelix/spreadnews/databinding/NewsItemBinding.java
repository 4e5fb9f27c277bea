/*
 * Shows one NewsBean in an item_news1 row: the title, the source, the first image and a read-count
 * line built from the click count. setNews, or setVariable with BR.bean, stores the bean, sets
 * dirty bit 1 and requests a rebind; invalidateAll sets bit 2. executeBindings takes and clears
 * the flags under the lock. When either bit is set, it reads the bean once and writes the image
 * and the three texts through LoadImageUtil. tvTime and line are kept only as references found by
 * id and are never written here.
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

import com.garbelix.spreadnews.BR;
import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.bean.news.NewsBean;
import com.garbelix.spreadnews.util.LoadImageUtil;

public class NewsItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView image;
    @NonNull
    public final View line;
    @NonNull
    public final TextView tvReadCount;
    @NonNull
    public final TextView tvSource;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    private long mDirtyFlags;
    @Nullable
    private NewsBean news;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // tvTime and line are the only views looked up by id. tvTitle, image, tvSource and
        // tvReadCount fill slots 1 to 4 without appearing in this table.
        sViewsWithIds.put(R.id.tvTime, 5);
        sViewsWithIds.put(R.id.line, 6);
    }

    public NewsItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 7 slots: the root, the four bound views and the two id-only views at 5 and 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[2];
        this.image.setTag(null);
        this.line = (View) bindings[6];
        // line and tvTime keep their tags; only the root and the bound views have theirs cleared.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvReadCount = (TextView) bindings[4];
        this.tvReadCount.setTag(null);
        this.tvSource = (TextView) bindings[3];
        this.tvSource.setTag(null);
        this.tvTime = (TextView) bindings[5];
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 requests a full refresh, and bit 1 marks a new bean; executeBindings reacts to
            // either one.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The id is BR.bean even though the setter is setNews. Other ids return false, and a
        // non-NewsBean value under this id fails the cast.
        if (BR.bean == variableId) {
            setNews((NewsBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNews(@Nullable NewsBean news) {
        // Assigned before the dirty bit, so the pass requested below reads the new bean.
        this.news = news;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Nullable
    public NewsBean getNews() {
        return this.news;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String newsImageUrl0;
        String newsTitle;
        String newsSource;
        String tvReadCountAndroidStringNewsClick_num次阅读;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        newsTitle = null;
        // Read once, so the image and all texts in this pass come from the same bean.
        NewsBean news = this.news;
        newsImageUrl0 = null;
        newsSource = null;
        tvReadCountAndroidStringNewsClick_num次阅读 = null;
        int newsClick_num = 0;
        if ((dirtyFlags & 3) != 0) {
            // A null bean leaves the count at 0 and every string null, and the null image URL is
            // still passed to loadImageUrl.
            if (news != null) {
                newsClick_num = news.getClick_num();
                newsTitle = news.getTitle();
                newsSource = news.getSource();
                // Only the image at index 0 is shown, whatever getImageUrl returns for it.
                newsImageUrl0 = news.getImageUrl(0);
            }
            // Built whether or not the bean is null. For example, click_num 128 gives "128次阅读",
            // and a null bean gives "0次阅读", so tvReadCount always receives a non-null string on a
            // bound pass.
            tvReadCountAndroidStringNewsClick_num次阅读 = newsClick_num + "次阅读";
        }
        // Image and texts are written together on each pass that has bit 1 or bit 2 set.
        if ((dirtyFlags & 3) != 0) {
            LoadImageUtil.loadImageUrl(this.image, newsImageUrl0);
            LoadImageUtil.setTextIfNotNull(this.tvReadCount, tvReadCountAndroidStringNewsClick_num次阅读);
            LoadImageUtil.setTextIfNotNull(this.tvSource, newsSource);
            LoadImageUtil.setTextIfNotNull(this.tvTitle, newsTitle);
        }
    }

    @NonNull
    public static NewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_news1, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NewsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_news1, null, false), bindingComponent);
    }

    @NonNull
    public static NewsItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewsItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for views of other layouts, and for a root this class already
        // bound, since its tag was cleared.
        if ("layout/item_news1_0".equals(view.getTag())) {
            return new NewsItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never leads to a rebind.
        return false;
    }
}
