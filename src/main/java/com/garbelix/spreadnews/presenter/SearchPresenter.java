/*
 * Fetches one page of search results for a keyword and tags each item with a layout type from its
 * image count, as the news list does. The results then go to SearchResultActivity. Finish and
 * error signals reach the view, and the subscription joins compositeDisposable.
 */
package com.garbelix.spreadnews.presenter;

import com.garbelix.spreadnews.bean.news.NewsBean;
import com.garbelix.spreadnews.http.RetrofitService;
import com.garbelix.spreadnews.http.observer.HttpObserver;
import com.garbelix.spreadnews.ui.activity.SearchResultActivity;
import com.garbelix.spreadnews.util.ArrayUtils;
import com.garbelix.spreadnews.util.FastJSONParser;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class SearchPresenter extends BasePresenter<SearchResultActivity> {

    public void searchNews(String keyword, int page) {
        RetrofitService.getInstance()
                .getSearchResult(keyword, page)
                .doAfterTerminate(() -> getView().onLoadFinished())
                .subscribe(new HttpObserver() {
                    @Override
                    public void addDispose(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(String jsonData) {
                        List<NewsBean> newsBeans = FastJSONParser.getBeanList(jsonData, NewsBean.class);
                        for (NewsBean newsBean : newsBeans) {
                            // The same rule as the news list: 1 or 2 images give 78, exactly 3
                            // give 79, and none or more than 3 give 80.
                            if (!ArrayUtils.isEmpty(newsBean.getImg()) && newsBean.getImg().size() < 3) {
                                newsBean.setItemType(78);
                            } else if (!ArrayUtils.isEmpty(newsBean.getImg()) && newsBean.getImg().size() == 3) {
                                newsBean.setItemType(79);
                            } else {
                                newsBean.setItemType(80);
                            }
                        }
                        // Unlike the news list, the page number is not passed back, so the view
                        // gets only the items.
                        getView().showResults(newsBeans);
                    }

                    @Override
                    protected void showError() {
                        getView().showLoadError();
                    }
                });

    }


}
