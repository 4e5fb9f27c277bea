/*
 * Drives the news detail screen. It loads one article by id and sends like, collect and share
 * requests for it, pushing each result into the NewsDetailActivity. Each request's Disposable
 * joins compositeDisposable, so calls are valid only while a view is attached. The like and
 * collect requests override needLogin to open LoginActivity from the application context, passing
 * the news id and a source value as extras.
 */
package com.garbelix.spreadnews.presenter;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garbelix.spreadnews.App;
import com.garbelix.spreadnews.bean.news.NewsDetailBean;
import com.garbelix.spreadnews.http.RetrofitService;
import com.garbelix.spreadnews.http.observer.HttpObserver;
import com.garbelix.spreadnews.ui.activity.LoginActivity;
import com.garbelix.spreadnews.ui.activity.NewsDetailActivity;
import com.garbelix.spreadnews.util.FastJSONParser;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public class NewsDetailPresenter extends BasePresenter<NewsDetailActivity> {

    public void loadNewsDetail(String newsId) {
        RetrofitService.getInstance().getNewsDetail(newsId)
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doAfterTerminate fires after both success and error, so the view always
                        // leaves its loading state.
                        getView().onDataLoaded();
                    }
                })
                .subscribe(new HttpObserver() {
                    @Override
                    public void addDispose(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(String jsonData) {
                        NewsDetailBean newsDetailBean = FastJSONParser.getBean(jsonData, NewsDetailBean.class);
                        getView().showDetail(newsDetailBean);
                    }

                    @Override
                    protected void showError() {
                        // Overrides HttpObserver's showError hook and lets the view decide whether
                        // to reload the article.
                        getView().reloadIfNotLoaded();
                    }
                });
    }

    public void likeNews(String newsId) {
        RetrofitService.getInstance().newsLike(newsId)
                .subscribe(new HttpObserver() {
                    @Override
                    public void addDispose(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(String jsonData) {
                        // The like count is incremented locally; the response body is never read.
                        getView().incrementLikeNum();
                    }

                    @Override
                    protected void needLogin() {
                        Intent intent = new Intent(App.getContext(), LoginActivity.class);
                        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
                        // required for startActivity to launch from it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("source", 78);
                        intent.putExtra("id", newsId);
                        App.getContext().startActivity(intent);
                    }
                });
    }

    public void collectNews(String newsId, final int collect) {
        RetrofitService.getInstance().newsCollect(newsId, collect)
                .subscribe(new HttpObserver() {
                    @Override
                    public void addDispose(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(String jsonData) {
                        // The view receives the collect value that was sent, not a value read from
                        // the response.
                        getView().setCollection(collect);
                    }

                    @Override
                    protected void needLogin() {
                        Intent intent = new Intent(App.getContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Same login redirect as likeNews, with the same source and id extras.
                        intent.putExtra("source", 78);
                        intent.putExtra("id", newsId);
                        App.getContext().startActivity(intent);
                    }

                });
    }

    public void shareNews(String newsId, String shareUrl, int place) {
        RetrofitService.getInstance()
                .shareCallBack(newsId, shareUrl, place)
                .subscribe(new HttpObserver() {
                    @Override
                    public void addDispose(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(String jsonData) {
                        // Only the share_url field of the response is used, and it replaces the
                        // view's share URL.
                        JSONObject jsonObject = JSON.parseObject(jsonData);
                        getView().setShareUrl(jsonObject.getString("share_url"));
                    }


                    // An empty onError override drops every failure of this callback, skipping
                    // HttpObserver's handling and leaving the view unchanged.
                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }
}
