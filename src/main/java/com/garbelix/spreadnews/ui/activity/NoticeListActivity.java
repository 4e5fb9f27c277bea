/*
 * Lists the logged-in user's notices in a paged list, fetching each page straight through
 * RetrofitService without a presenter. pageIndex starts at 1, is sent with each request and
 * advances only after a page arrives, so the load-more and reload actions both ask for the next
 * page not yet received. Tapping a notice marks it read locally, refreshes that row and opens
 * MessageDetailActivity with its id.
 */
package com.garbelix.spreadnews.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.garbelix.spreadnews.BR;
import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.adapter.base.BaseSingleItemAdapter;
import com.garbelix.spreadnews.adapter.base.BaseViewHolder;
import com.garbelix.spreadnews.presenter.Presenter;
import com.garbelix.spreadnews.bean.MyMessageBean;
import com.garbelix.spreadnews.bean.UserInfoBean;
import com.garbelix.spreadnews.databinding.ActivityNoticeBinding;
import com.garbelix.spreadnews.http.RetrofitService;
import com.garbelix.spreadnews.http.observer.HttpObserver;
import com.garbelix.spreadnews.ui.BaseActivity;
import com.garbelix.spreadnews.util.FastJSONParser;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BaseActivity<ActivityNoticeBinding, Presenter> {

    private ArrayList<MyMessageBean> noticeList;
    private NoticeAdapter adapter;
    /**
     * Next page to request; only page 1 shows the adapter's full loading view.
     */
    private int pageIndex = 1;

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initViewAndData() {
        // Without a stored user, the screen switches to login and returns before any view or
        // request is set up.
        if(UserInfoBean.loadUser()==null){
            startActivityAndFinish(LoginActivity.class);
            return;
        }
        baseBinding.includeToolbar.tvTitle.setText("我的消息");

        initViews();
        loadNotices();

    }

    private void initViews() {
        noticeList = new ArrayList<>();
        adapter = new NoticeAdapter(R.layout.item_my_message, noticeList);
        contentBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentBinding.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        contentBinding.recyclerView.setHasFixedSize(true);

        adapter.setHasStableIds(true);

        adapter.setOnLoadMoreListener(() -> loadNotices(), contentBinding.recyclerView);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            int keyid = noticeList.get(position).getId();
            // The read flag is set only in the local item before opening the detail; no request is
            // made here.
            noticeList.get(position).setIs_read(1);
            adapter.refreshNotifyItemChanged(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", keyid + "");
            openActivity(MessageDetailActivity.class, bundle);
        });

        // Retries with the current pageIndex, so after a failed first load it asks for page 1
        // again.
        adapter.setOnReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNotices();
            }
        });
    }

    private void loadNotices() {
        if (pageIndex == 1) {
            adapter.showLoadingView();
        }
        RetrofitService.getInstance().noticeList(pageIndex + "")
                .subscribe(new HttpObserver() {
                    @Override
                    public void addDispose(Disposable disposable) {
                        NoticeListActivity.this.addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(String json) {
                        JSONObject jsonObject = JSONObject.parseObject(json);
                        // The response is expected to carry the notice array under "notice_data".
                        List<MyMessageBean> messageBeanList = FastJSONParser.getBeanList(jsonObject.getString("notice_data"), MyMessageBean.class);
                        // The adapter gets the page number before the increment, so the first
                        // reply is page 1 and the next request asks for page 2.
                        adapter.setPageData(messageBeanList, pageIndex);
                        pageIndex++;
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    class NoticeAdapter extends BaseSingleItemAdapter<MyMessageBean> {

        public NoticeAdapter(int layoutResId, @Nullable List<MyMessageBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyMessageBean item) {
            // Each row's layout binds the notice through its "bean" variable.
            helper.getBinding().setVariable(BR.bean, item);
        }
    }
}
