/*
 * Lists the user's saved news items page by page; each row is a swipe layout whose menu button
 * removes the item from favorites and whose content opens NewsDetailActivity. loadFavList gives
 * every item a view type from its image count before passing the page to the adapter, and page
 * advances after each success. Removing a favorite calls newsCollect with 0, and only after the
 * server succeeds is the item dropped from the shared list and the adapter refreshed.
 */
package com.garbelix.spreadnews.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.garbelix.spreadnews.BR;
import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.adapter.base.BaseMultiItemAdapter;
import com.garbelix.spreadnews.adapter.base.BaseViewHolder;
import com.garbelix.spreadnews.bean.news.NewsBean;
import com.garbelix.spreadnews.databinding.ActivityFavBinding;
import com.garbelix.spreadnews.http.RetrofitService;
import com.garbelix.spreadnews.http.observer.HttpObserver;
import com.garbelix.spreadnews.presenter.MyFavPresenter;
import com.garbelix.spreadnews.ui.BaseActivity;
import com.garbelix.spreadnews.util.FastJSONParser;
import com.garbelix.spreadnews.widget.dialog.AlertDialog;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MyFavActivity extends BaseActivity<ActivityFavBinding, MyFavPresenter> implements AlertDialog.AlertListener {

    private List<NewsBean> favList;

    private FavAdapter favAdapter;
    /**
     * Next page to request, starting at 1; it advances only after a successful load.
     */
    int page = 1;

    @Override
    protected MyFavPresenter createPresenter() {
        return newPresenter();
    }


    @Override
    protected void initViewAndData() {
        baseBinding.includeToolbar.tvTitle.setText("我的收藏");
        initRecyclerView();
        loadFavList();
    }

    private void loadFavList() {
        RetrofitService.getInstance().collectionList(page)
                .subscribe(new HttpObserver() {

                    @Override
                    public void addDispose(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(String result) {
                        List<NewsBean> beanList = FastJSONParser.getBeanList(result, NewsBean.class);
                        for (NewsBean bean : beanList) {
                            // Item type comes from the image count: 1 or 2 images give 78, exactly
                            // 3 give 79, and 0 or more than 3 give 80. For example, 2 images
                            // select item_swipe_news1.
                            if (bean.getImg().size() < 3 && bean.getImg().size() > 0) bean.setItemType(78);
                            else if (bean.getImg().size() == 3) bean.setItemType(79);
                            else bean.setItemType(80);
                        }
                        // Receives the page that was just requested before page is increased.
                        favAdapter.setPageData(beanList, page);
                        page++;
                    }
                });
    }

    private void initRecyclerView() {
        favList = new ArrayList<>();
        favAdapter = new FavAdapter(favList);
        contentBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentBinding.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        contentBinding.recyclerView.setHasFixedSize(true);
        // No item animator is set, so removals and refreshes redraw without animation.
        contentBinding.recyclerView.setItemAnimator(null);
        favAdapter.setHasStableIds(true);
        // Each load-more request re-enters loadFavList with the current page.
        favAdapter.setOnLoadMoreListener(() -> loadFavList(), contentBinding.recyclerView);
    }

    private void showCancelDialog() {


        // The dialog text and both button labels are passed as arguments, and the dialog is shown
        // under the tag "fav".
        AlertDialog alertDialog = new AlertDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", "取消收藏？");
        bundle.putString("left", "取消");
        bundle.putString("right", "确定");
        alertDialog.setArguments(bundle);
        alertDialog.show(getSupportFragmentManager(), "fav");
    }

    @Override
    public void clickLeft(AlertDialog alertDialog) {

    }

    @Override
    public void clickRight(AlertDialog alertDialog) {

    }

    private void cancelFav(NewsBean bean) {
        int id = bean.getId();
        // Sends the news id as a string with 0 as the second argument.
        RetrofitService.getInstance().newsCollect("" + id, 0).subscribe(new HttpObserver() {
            @Override
            public void addDispose(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(String result) {
                // favList is the list passed to FavAdapter, so removing the bean and calling
                // refreshList makes the row disappear.
                favList.remove(bean);
                favAdapter.refreshList();
            }
        });
    }

    protected MyFavPresenter newPresenter() {
        return new MyFavPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fav;
    }


    class FavAdapter extends BaseMultiItemAdapter<NewsBean> {

        /**
         * Registers the three item types with their swipe layouts; the numbers must match the
         * types set in loadFavList.
         */
        public FavAdapter(List<NewsBean> data) {
            super(data);
            addItemType(78, R.layout.item_swipe_news1);
            addItemType(79, R.layout.item_swipe_news2);
            addItemType(80, R.layout.item_swipe_news3);
        }

        @Override
        protected void convert(final BaseViewHolder holder, NewsBean news) {
            // Binds the news bean to the layout's bean variable and hides the count and source
            // views in this list.
            holder.getBinding().setVariable(BR.bean, news);
            holder.getView(R.id.tvCount).setVisibility(View.GONE);
            holder.getView(R.id.tvSource).setVisibility(View.GONE);
            // The menu button starts the removal request and closes the swipe menu at once,
            // without waiting for the server.
            holder.getView(R.id.llRight).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelFav(news);
                    ((EasySwipeMenuLayout) holder.itemView).resetStatus();
                }
            });
            holder.getView(R.id.llContent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int id = news.getId();
                    Bundle bundle = new Bundle();
                    // The news id is passed to NewsDetailActivity as the string extra "id".
                    bundle.putString("id", id + "");
                    openActivity(NewsDetailActivity.class, bundle);
                }
            });
        }
    }

}
