/*
 * Runs the login-screen flows. A WeChat or phone login call returns JSON whose token is stored
 * under user_token, and then a second request fetches the user profile. That profile is parsed,
 * saved locally and followed by the view's handleSourceIntent. sendVerifyCode requests an SMS code
 * and drives the view's countdown button. Every subscription is added to the base class's
 * compositeDisposable, which exists only between attachView and detachView, so these methods must
 * be called while a view is attached.
 */
package com.garbelix.spreadnews.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garbelix.spreadnews.bean.UserInfoBean;
import com.garbelix.spreadnews.http.ApiException;
import com.garbelix.spreadnews.http.RetrofitService;
import com.garbelix.spreadnews.http.observer.HttpObserver;
import com.garbelix.spreadnews.ui.activity.LoginActivity;
import com.garbelix.spreadnews.util.FastJSONParser;
import com.garbelix.spreadnews.util.SPUtils;

import java.util.HashMap;

import io.reactivex.disposables.Disposable;

public class LoginPresenter extends BasePresenter<LoginActivity> {

    /**
     * 微信快捷登录
     */
    public void loginWeChat(HashMap<String, String> formBody) {
        RetrofitService.getInstance()
                .loginWX(formBody)
                .flatMap(s -> {
                    // flatMap chains the two requests. The token is saved before the profile
                    // request is built, and the observer below only ever sees the profile JSON,
                    // never the login response.
                    JSONObject obj = JSON.parseObject(s);
                    String token = obj.getString("token");
                    SPUtils.getInstance().putString("user_token", token);
                    return RetrofitService.getInstance().getUserInfo();
                })
                .doAfterTerminate(() -> getView().dismissLoadingDialog())
                .subscribe(new HttpObserver() {
                    @Override
                    public void addDispose(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(String jsonData) {
                        UserInfoBean userInfoBean = FastJSONParser.getBean(jsonData, UserInfoBean.class);
                        // The profile is saved before the view is called, so anything
                        // handleSourceIntent opens can already read the stored user data.
                        userInfoBean.save2Local();
                        getView().handleSourceIntent();
                    }
                });
    }

    /**
     * 手机号验证码登录
     */
    public void loginPhone(HashMap<String, String> formBody) {
        RetrofitService.getInstance()
                .loginPhone(formBody)
                .flatMap(s -> {
                    // Same token-then-profile chain as loginWeChat. Only this phone flow adds the
                    // special API-error handling below.
                    JSONObject obj = JSON.parseObject(s);
                    String token = obj.getString("token");
                    SPUtils.getInstance().putString("user_token", token);
                    return RetrofitService.getInstance().getUserInfo();
                })
                .doAfterTerminate(() -> getView().dismissLoadingDialog())
                .subscribe(new HttpObserver() {
                    @Override
                    public void addDispose(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(String jsonData) {
                        UserInfoBean userInfoBean = FastJSONParser.getBean(jsonData, UserInfoBean.class);
                        userInfoBean.save2Local();
                        getView().handleSourceIntent();
                    }

                    @Override
                    protected void handleApiError(ApiException e) {
                        // An API error code of -1 moves the view to its third step instead of the
                        // default error display. Any other code falls through to HttpObserver's
                        // handleApiError.
                        if (e.getCode() == -1) {
                            getView().showThirdStep();
                        } else {
                            super.handleApiError(e);
                        }
                    }
                });
    }

    public void sendVerifyCode(String phoneNum) {
        RetrofitService.getInstance()
                .getCode(phoneNum, 1)
                .doOnError(e -> getView().enableCodeButton())
                .subscribe(new HttpObserver() {
                    @Override
                    public void addDispose(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(String jsonData) {
                        getView().startCountdown();
                    }
                });
    }


}
