/*
 * Implements Presenter directly instead of extending BasePresenter, so it holds no view reference
 * and no subscriptions.
 */
package com.garbelix.spreadnews.presenter;

import com.garbelix.spreadnews.ui.activity.MyFavActivity;

public class MyFavPresenter implements Presenter<MyFavActivity> {
    @Override
    public void attachView(MyFavActivity myFavActivity) {

    }

    @Override
    public void detachView() {

    }
}
