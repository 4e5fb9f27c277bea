/*
 * Loads one page of a channel's news. Each item is tagged with a layout type chosen from its image
 * count, then the list and page number go to the NewsListView. Load-finished and error signals
 * also go to the view, and the subscription joins compositeDisposable.
 */
package com.garbelix.spreadnews.presenter;

import com.garbelix.spreadnews.bean.news.NewsBean;
import com.garbelix.spreadnews.http.RetrofitService;
import com.garbelix.spreadnews.http.observer.HttpObserver;
import com.garbelix.spreadnews.ui.task.NewsListView;
import com.garbelix.spreadnews.util.ArrayUtils;
import com.garbelix.spreadnews.util.FastJSONParser;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class NewsListPresenter extends BasePresenter<NewsListView> {

    public void loadNews(int channelId, int page, int pageSize) {
        // getNews takes pageSize before page, which is the reverse of loadNews's parameter order.
        RetrofitService.getInstance()
                .getNews(channelId, pageSize, page)
                .doAfterTerminate(() -> getView().onLoadFinished())
                .subscribe(new HttpObserver() {
                    @Override
                    public void addDispose(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(String jsonData) {
                        List<NewsBean> newsBeans = FastJSONParser.getBeanList(jsonData, NewsBean.class);
                        // item type by image count: fewer than 3, exactly 3, none
                        for (NewsBean newsBean : newsBeans) {
                            // For example, an item with 2 images gets 78 and one with exactly 3
                            // gets 79. An item with an empty image list, or with 4 or more images,
                            // falls to 80.
                            if (!ArrayUtils.isEmpty(newsBean.getImg()) && newsBean.getImg().size() < 3) {
                                newsBean.setItemType(78);
                            } else if (!ArrayUtils.isEmpty(newsBean.getImg()) && newsBean.getImg().size() == 3) {
                                newsBean.setItemType(79);
                            } else {
                                newsBean.setItemType(80);
                            }
                        }
                        // The list is passed along with its page number rather than merged here.
                        getView().showNews(newsBeans, page);
                    }

                    @Override
                    protected void showError() {
                        getView().showLoadError();
                    }
                });
    }


}
