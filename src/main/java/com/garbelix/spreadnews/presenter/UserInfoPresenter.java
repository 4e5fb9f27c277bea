/*
 * Refreshes the logged-in user's profile. It fetches the profile, parses it into a UserInfoBean
 * and saves it locally, then tells the UserInfoView that loading finished, whatever the outcome.
 * Nothing from the response is passed to the view directly.
 */
package com.garbelix.spreadnews.presenter;

import com.garbelix.spreadnews.bean.UserInfoBean;
import com.garbelix.spreadnews.http.RetrofitService;
import com.garbelix.spreadnews.http.observer.HttpObserver;
import com.garbelix.spreadnews.ui.task.UserInfoView;
import com.garbelix.spreadnews.util.FastJSONParser;

import io.reactivex.disposables.Disposable;

/**
 * 登录后的用户信息切记要存储到本地
 */
public class UserInfoPresenter extends BasePresenter<UserInfoView> {

    public void loadUserInfo() {
        RetrofitService.getInstance()
                .getUserInfo()
                .doAfterTerminate(() -> getView().onLoadFinished())
                .subscribe(new HttpObserver() {
                    @Override
                    public void addDispose(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(String jsonData) {
                        FastJSONParser.getBean(jsonData, UserInfoBean.class).save2Local();
                    }

                    // The empty onError drops failures without HttpObserver's handling.
                    // onLoadFinished still runs through doAfterTerminate.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


}
