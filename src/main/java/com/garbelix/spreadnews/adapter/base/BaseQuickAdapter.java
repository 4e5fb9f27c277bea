/*
 * Base RecyclerView adapter that inflates each data row through DataBinding. Rows are an optional
 * header followed by either the data rows or a single loading or error row. showLoadingView,
 * showErrorView (only when the list is empty) and setPageData switch between these through the
 * state field. getHeaderCount goes into every position calculation, so getItem,
 * refreshNotifyItemChanged and the click callback all use data indexes. Load-more comes from a
 * scroll listener added in bindToRecyclerView: loadingMore is cleared only by setPageData or
 * showErrorView, and hasMore only by setPageData.
 */
package com.garbelix.spreadnews.adapter.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garbelix.spreadnews.BR;
import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.databinding.FragmentBaseBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类: 列表项通过DataBinding加载, 支持头部、加载中/加载失败状态页、分页加载更多
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Negative view types cannot collide with item types such as 0 and 9 that subclasses return.
     */
    private static final int TYPE_HEADER = -0x111;
    private static final int TYPE_STATE = -0x222;

    /**
     * NONE shows the data rows; LOADING and ERROR replace all of them with one state row.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;

    protected final List<T> mData;
    private RecyclerView recyclerView;
    private View headerView;
    private boolean headerAndEmpty;
    private int state = STATE_NONE;
    private OnItemClickListener onItemClickListener;
    private View.OnClickListener onReloadClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadingMore;
    private boolean hasMore = true;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(List<T> data) {
        // A null list becomes a new empty list. A non-null list is used as is, so the caller and
        // the adapter share it, and direct changes to it need refreshList.
        mData = data == null ? new ArrayList<>() : data;
    }

    /**
     * 列表项的布局
     */
    @LayoutRes
    protected abstract int getLayoutId(int viewType);

    protected int getDefItemViewType(int position) {
        return 0;
    }

    /**
     * 绑定列表项, 默认把数据交给布局的bean变量
     */
    protected void convert(BaseViewHolder helper, T item) {
        helper.getBinding().setVariable(BR.bean, item);
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        // Binding the same RecyclerView again returns early, so the scroll listener is not added
        // twice.
        if (this.recyclerView == recyclerView) {
            return;
        }
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // 滑动到底部时加载下一页
                if (dy > 0 && !view.canScrollVertically(1) && loadMoreListener != null && hasMore && !loadingMore) {
                    // The flag is set before the callback, so more scroll events block a second
                    // request until setPageData or showErrorView clears it.
                    loadingMore = true;
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }

    /**
     * Also binds the adapter to the RecyclerView, so no separate bindToRecyclerView call is
     * needed.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        bindToRecyclerView(recyclerView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnReloadClickListener(View.OnClickListener listener) {
        this.onReloadClickListener = listener;
    }

    public void addHeaderView(View header) {
        this.headerView = header;
        notifyDataSetChanged();
    }

    /**
     * 显示状态页时是否同时显示头部
     */
    public void setHeaderAndEmpty(boolean headerAndEmpty) {
        this.headerAndEmpty = headerAndEmpty;
        notifyDataSetChanged();
    }

    public void showLoadingView() {
        state = STATE_LOADING;
        notifyDataSetChanged();
    }

    /**
     * 加载失败: 列表为空时显示可重新加载的错误页
     */
    public void showErrorView() {
        loadingMore = false;
        // With data already shown, a failed page keeps the list and only clears the load-more
        // flag; the error row appears only on an empty list.
        state = mData.isEmpty() ? STATE_ERROR : STATE_NONE;
        notifyDataSetChanged();
    }

    /**
     * 设置某一页的数据, 第一页替换原有数据, 之后的页追加在后面
     */
    public void setPageData(List<T> data, int page) {
        // Page 0 or 1 clears the list and enables load-more again. For example, page 1 with 20
        // items shows 20 rows, and a later page with an empty or null list sets hasMore to false,
        // which stops further load-more requests.
        if (page <= 1) {
            mData.clear();
            hasMore = true;
        }
        if (data == null || data.isEmpty()) {
            hasMore = false;
        } else {
            mData.addAll(data);
        }
        loadingMore = false;
        // The state is always NONE afterwards, so an empty first page shows no rows (plus the
        // header, if set), not the error row.
        state = STATE_NONE;
        notifyDataSetChanged();
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    public void refreshNotifyItemChanged(int position) {
        // Turns a data index into an adapter position by adding the header row.
        notifyItemChanged(position + getHeaderCount());
    }

    public T getItem(int position) {
        // An out-of-range index returns null instead of throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public List<T> getData() {
        return mData;
    }

    private int getHeaderCount() {
        // The header counts when data rows are shown, or when a state row is shown and
        // headerAndEmpty is set.
        return headerView != null && (state == STATE_NONE || headerAndEmpty) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Examples: header plus 10 items in NONE gives 11; header in LOADING gives 1 (header
        // hidden) or 2 with headerAndEmpty.
        return getHeaderCount() + (state == STATE_NONE ? mData.size() : 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A negative index can only be position 0 while the header is counted.
        int index = position - getHeaderCount();
        if (index < 0) {
            return TYPE_HEADER;
        }
        return state == STATE_NONE ? getDefItemViewType(index) : TYPE_STATE;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            // The header holder has no binding, and onBindViewHolder returns early for it.
            return new BaseViewHolder(headerView);
        }
        if (viewType == TYPE_STATE) {
            return new BaseViewHolder(DataBindingUtil.inflate(inflater, R.layout.fragment_base, parent, false));
        }
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, getLayoutId(viewType), parent, false);
        BaseViewHolder holder = new BaseViewHolder(binding);
        holder.itemView.setOnClickListener(v -> {
            // The index is worked out at click time, so it follows later inserts. NO_POSITION (-1)
            // or the header row gives a negative index, which is ignored.
            int position = holder.getAdapterPosition() - getHeaderCount();
            if (onItemClickListener != null && position >= 0) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_HEADER) {
            return;
        }
        if (viewType == TYPE_STATE) {
            FragmentBaseBinding stateBinding = (FragmentBaseBinding) holder.getBinding();
            stateBinding.llProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
            stateBinding.llErrorRefresh.setVisibility(state == STATE_ERROR ? View.VISIBLE : View.GONE);
            // Set again on each bind. A tap first switches to the loading row, then calls the
            // reload listener.
            stateBinding.tvRefresh.setOnClickListener(v -> {
                showLoadingView();
                if (onReloadClickListener != null) {
                    onReloadClickListener.onClick(v);
                }
            });
            return;
        }
        convert(holder, mData.get(position - getHeaderCount()));
        // Runs the pending binding now, inside the bind pass, so the row is measured and drawn
        // with the new item rather than the old data of a recycled view.
        holder.getBinding().executePendingBindings();
    }
}
