/*
 * Binds one NewsRecommend to a list row showing a cover image, title, source and read count, plus
 * a time text and divider that are only exposed. A caller sets the bean through setVariable or
 * setNewsRecommend. That marks bit 0x1 dirty and requests a rebind, and executeBindings later
 * reads the bean's fields and pushes them into the views through LoadImageUtil. Bit 0x2 is the
 * full-invalidate bit that invalidateAll sets.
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
import com.garbelix.spreadnews.bean.news.NewsRecommend;
import com.garbelix.spreadnews.util.LoadImageUtil;

public class ItemDetailRecommendBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the two views without expressions are mapped by id, to slots 5 and 6. The four
        // bound views take slots 1 to 4, which mapBindings fills from their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTime, 5);
        sViewsWithIds.put(R.id.line, 6);
    }
    // views
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final View line;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tvReadCount;
    @NonNull
    public final TextView tvSource;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    // variables
    @Nullable
    private NewsRecommend newsRecommend;

    /**
     * Starts with all bits set, so the first pass runs even before a bean is set; invalidateAll
     * narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemDetailRecommendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0
        );
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivCover = (ImageView) bindings[2];
        // Each expression-bound view has its binding tag cleared after mapBindings has used it to
        // locate the view.
        this.ivCover.setTag(null);
        this.line = (View) bindings[6];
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
        synchronized(this) {
                // Bit 0x2 requests a full refresh. It is inside the 0x3 mask in executeBindings,
                // so all four views are rewritten even when no bean has been set.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 1 is the variable id of newsRecommend
        if (BR.bean == variableId) {
            setNewsRecommend((NewsRecommend) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The bean is stored before the lock is taken, and the 0x1 bit is ORed in so a pending 0x2 is
     * kept. The notify and rebind calls that follow schedule executeBindings rather than running
     * it here. A null bean is accepted.
     */
    public void setNewsRecommend(@Nullable NewsRecommend newsRecommend) {
        this.newsRecommend = newsRecommend;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }
    @Nullable
    public NewsRecommend getNewsRecommend() {
        return newsRecommend;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock so a setter running concurrently marks a
        // new pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local so one pass works from a single bean even if
        // setNewsRecommend replaces it meanwhile.
        final NewsRecommend newsRecommend = this.newsRecommend;
        String ivCoverGetImageUrl0 = null;
        java.lang.String tvReadCountJavaLangStringCombine = null;
        int newsRecommendClick_num = 0;
        java.lang.String newsRecommendTitle = null;
        java.lang.String newsRecommendSource = null;

        // Mask 0x3 covers both the bean bit 0x1 and the invalidate bit 0x2. For example, calling
        // setNewsRecommend after a completed pass leaves flags at 0x1, and 0x1 & 0x3 is nonzero,
        // so the values are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean, the title, source and image URL stay null and the count stays
                // 0, so the read-count text becomes "0次阅读".
                if (newsRecommend != null) {
                    // read newsRecommend.click_num
                    newsRecommendClick_num = newsRecommend.getClick_num();
                    // read newsRecommend.title
                    newsRecommendTitle = newsRecommend.getTitle();
                    // read newsRecommend.source
                    newsRecommendSource = newsRecommend.getSource();
                    // read newsRecommend.getImageUrl(0)
                    ivCoverGetImageUrl0 = newsRecommend.getImageUrl(0);
                }


                // read newsRecommend.click_num + "次阅读"
                tvReadCountJavaLangStringCombine = (newsRecommendClick_num) + ("次阅读");
        }
        // Uses the same mask as the computation above, so views are written exactly when new
        // values were computed; the four helper calls get nulls if the bean was null.
        if ((dirtyFlags & 0x3L) != 0) {

            LoadImageUtil.loadImageUrl(this.ivCover, ivCoverGetImageUrl0);
            LoadImageUtil.setTextIfNotNull(this.tvReadCount, tvReadCountJavaLangStringCombine);
            LoadImageUtil.setTextIfNotNull(this.tvSource, newsRecommendSource);
            LoadImageUtil.setTextIfNotNull(this.tvTitle, newsRecommendTitle);
        }
    }
    @NonNull
    public static ItemDetailRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDetailRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_detail_recommend, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDetailRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDetailRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, leaving the row detached, and then goes through bind's tag
        // check.
        return bind(inflater.inflate(R.layout.item_detail_recommend, null, false), bindingComponent);
    }
    @NonNull
    public static ItemDetailRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDetailRecommendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with a null tag, throws instead of binding.
        if (!"layout/item_detail_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDetailRecommendBinding(bindingComponent, view);
    }

}
