/*
 * Login screen with two routes: a phone number plus an SMS code, or WeChat authorization through
 * ShareSDK, plus a step that ties a WeChat account to a phone login. The steps are children of a
 * ViewFlipper; the icons move between them, and Back steps back before it leaves the screen.
 * LoginPresenter sends the code and performs both logins. The public methods startCountdown,
 * enableCodeButton, showThirdStep and handleSourceIntent are not called in this file and are there
 * for outside callers. The code button's countdown is driven by CountdownHandler, which posts
 * itself a message once a second until it reaches 0.
 */
package com.garbelix.spreadnews.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.bean.UserInfoBean;
import com.garbelix.spreadnews.databinding.ActivityLoginBinding;
import com.garbelix.spreadnews.presenter.LoginPresenter;
import com.garbelix.spreadnews.ui.BaseActivity;
import com.garbelix.spreadnews.ui.MainActivity;
import com.garbelix.spreadnews.util.DeviceUtils;
import com.garbelix.spreadnews.util.KeyboardUtils;
import com.garbelix.spreadnews.util.StringUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Each WeChat path authorizes, turns the returned profile into a string map and hands that map to
 * the presenter.
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginPresenter> {

    /**
     * Created in initViewAndData; its pending messages are removed in onDestroy.
     */
    private CountdownHandler countdownHandler;

    @Override
    protected LoginPresenter createPresenter() {
        // The presenter is created through newPresenter, which is protected and can be overridden.
        return newPresenter();
    }


    @Override
    protected void initViewAndData() {
        // skip(1) drops the value that RxTextView emits on subscribe, so combineLatest emits
        // nothing until both fields have actually been edited.
        Observable<CharSequence> observable = RxTextView.textChanges(contentBinding.codeEdit).skip(1);

        // Login is enabled only when the phone passes isPhone and the code has at least 4
        // characters; a valid number with code 1234 enables it, and 123 does not. The Disposable
        // is tracked by the activity.
        addDisposable(Observable.combineLatest(RxTextView.textChanges(contentBinding.phoneEdit).skip(1), observable, (phone, code) -> StringUtils.isPhone(phone) && code.length() >= 4)
                .subscribe(enabled -> contentBinding.loginText.setEnabled(enabled)));

        contentBinding.loginText.setOnClickListener(this);
        contentBinding.loginLayout.setOnClickListener(this);
        contentBinding.phoneIcon.setOnClickListener(this);
        contentBinding.wechatLoginIcon.setOnClickListener(this);
        contentBinding.bindWechatText.setOnClickListener(this);
        contentBinding.codeText.setOnClickListener(this);
        // Holds the code button only through a WeakReference, so pending countdown messages do not
        // keep the view alive.
        countdownHandler = new CountdownHandler(contentBinding.codeText);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvCode:
                // The number is checked before sending; if it is invalid, a toast is shown and the
                // button stays enabled.
                if (!StringUtils.isPhone(contentBinding.phoneEdit.getText().toString())) {
                    showToast("手机号格式不正确");
                    return;
                }
                // Disabled at once to block repeat sends; either enableCodeButton or the end of
                // the countdown enables it again.
                contentBinding.codeText.setEnabled(false);
                getPresenter().sendVerifyCode(contentBinding.phoneEdit.getText().toString());
                break;
            case R.id.tvLogin:
                loginWithCode();
                break;
            case R.id.llLogin:
                loginWithWechat();
                break;
            case R.id.ivPhone:
                // ivPhone moves the flipper forward one child, and ivWX moves it back one.
                contentBinding.viewFlipper.showNext();
                break;
            case R.id.ivWX:
                contentBinding.viewFlipper.showPrevious();
                break;
            case R.id.tvBindWechat:
                bindWechat();
                break;
        }
    }

    private void bindWechat() {
        showLoadingDialog();
        final Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // removeAccount(true) clears any cached authorization, so showUser authorizes again each
        // time.
        wechat.removeAccount(true);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

                // Merges the WeChat profile from the authorization result with the phone number
                // and code already typed in, and sends both through loginPhone.
                HashMap<String, String> userInfo = new HashMap<>();

                String phone = contentBinding.phoneEdit.getText().toString();
                String code = contentBinding.codeEdit.getText().toString();

                userInfo.put("unionid", (String) hashMap.get("unionid"));
                userInfo.put("openid", (String) hashMap.get("openid"));
                userInfo.put("nickname", (String) hashMap.get("nickname"));
                userInfo.put("avatar", (String) hashMap.get("headimgurl"));
                // sex arrives as an Integer and is sent as its decimal string.
                userInfo.put("sex", "" + ((Integer) hashMap.get("sex")).intValue());

                userInfo.put("mobile", phone);
                userInfo.put("code", code);

                getPresenter().loginPhone(userInfo);

                // Clears the listener so that later uses of the shared Wechat platform object do
                // not call back into this activity.
                ShareSDK.getPlatform(Wechat.NAME).setPlatformActionListener(null);

            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // Error and cancel only close the loading dialog; no message is shown.
                dismissLoadingDialog();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                dismissLoadingDialog();
            }
        });

        // showUser(null) starts authorization and fetches the user's profile, which is delivered
        // to the listener above.
        wechat.showUser(null);

    }

    private void loginWithCode() {
        showLoadingDialog();
        KeyboardUtils.hideKeyBoard(this);
        String phone = contentBinding.phoneEdit.getText().toString();
        String code = contentBinding.codeEdit.getText().toString();
        // Sends the same keys as the WeChat-binding path, with the WeChat fields left empty.
        HashMap<String, String> userInfo = new HashMap<>();
        userInfo.put("mobile", phone);
        userInfo.put("code", code);
        userInfo.put("unionid", "");
        userInfo.put("openid", "");
        userInfo.put("nickname", "");
        userInfo.put("avatar", "");
        userInfo.put("sex", "");
        getPresenter().loginPhone(userInfo);

    }

    private void loginWithWechat() {
        showLoadingDialog();

        final Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.removeAccount(true);

        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                HashMap<String, String> userInfo = new HashMap<>();
                userInfo.put("unionid", (String) hashMap.get("unionid"));
                userInfo.put("openid", (String) hashMap.get("openid"));
                userInfo.put("nickname", (String) hashMap.get("nickname"));
                userInfo.put("avatar", (String) hashMap.get("headimgurl"));
                userInfo.put("sex", "" + ((Integer) hashMap.get("sex")).intValue());
                // WeChat login also sends the Android ID as devicecode, which the phone paths do
                // not send.
                userInfo.put("devicecode", DeviceUtils.getAndroidID(LoginActivity.this));

                getPresenter().loginWeChat(userInfo);

                ShareSDK.getPlatform(Wechat.NAME).setPlatformActionListener(null);

            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                dismissLoadingDialog();
            }
        });

        wechat.showUser(null);
    }


    @Override
    public void onBackPressed() {
        // On any child past the first, Back goes back one child instead of closing the screen.
        if (contentBinding.viewFlipper.getDisplayedChild() >= 1) {
            contentBinding.viewFlipper.showPrevious();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    protected LoginPresenter newPresenter() {
        return new LoginPresenter();
    }


    public void handleSourceIntent() {
        // source picks the next screen: 78 opens NewsDetailActivity with this intent's extras, and
        // every other value, including 77, opens MainActivity; 18 first shows a toast if the
        // stored user already has a mobile number.
        int source = getIntent().getIntExtra("source", 0);
        if (source == 18) {
            if (!StringUtils.isEmpty(UserInfoBean.loadUser().getMobile())) {
                showToast("您已领取过1元红包啦~");
            }
        }
        if (source == 77) {
            startActivityAndFinish(MainActivity.class);
        } else if (source == 78) {
            startActivityAndFinish(NewsDetailActivity.class, getIntent().getExtras());
        } else {
            startActivityAndFinish(MainActivity.class);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued countdown messages, so none run after the activity is destroyed.
        if (countdownHandler != null)
            countdownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A static class, so it holds no implicit reference to the activity, and the TextView is
     * reached only through the weak reference.
     */
    public static class CountdownHandler extends Handler {
        WeakReference<TextView> viewRef;

        public CountdownHandler(TextView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            TextView view = viewRef.get();
            // If the view has been garbage-collected, nothing is shown or re-posted, and the chain
            // stops.
            if (view != null) {
                // msg.what is the number of seconds left: 60 shows "60S" and posts 59 after 1000
                // ms, and so on down to 0, which restores the label and enables the button.
                if (msg.what > 0) {
                    view.setText(msg.what + "S");
                    Message message = obtainMessage();
                    message.what = msg.what - 1;
                    sendMessageDelayed(message, 1000);
                } else {
                    view.setText("获取验证码");
                    view.setEnabled(true);
                }
            }
        }
    }


    public void startCountdown() {
        showToast("验证码已发送至手机，请注意查收");
        Message message = countdownHandler.obtainMessage();
        // Starting at 60 gives a 60-second countdown, with 61 messages counting the final 0.
        message.what = 60;
        message.sendToTarget();
        contentBinding.codeText.setEnabled(false);
    }

    public void enableCodeButton() {
        contentBinding.codeText.setEnabled(true);
    }


    public void showThirdStep() {
        // Index 2 is the third child of the flipper.
        contentBinding.viewFlipper.setDisplayedChild(2);
    }
}
