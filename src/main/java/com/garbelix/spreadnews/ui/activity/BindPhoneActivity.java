/*
 * Screen that lets the logged-in user unbind the phone number stored on their profile and bind a
 * new one, stepping through the stages with a ViewFlipper. To unbind, a type 3 code is sent to the
 * stored number, onCodeSent advances the flipper to code entry, and a successful unBindPhone
 * request advances it again and clears the stored mobile. To bind, a type 2 code is sent to the
 * typed number and the countdown handler shared with LoginActivity starts; a successful bindPhone
 * stores the number locally and finishes with RESULT_OK. RxTextView watchers enable each button
 * only while its input is acceptable.
 */
package com.garbelix.spreadnews.ui.activity;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.bean.UserInfoBean;
import com.garbelix.spreadnews.databinding.ActivityBindPhoneBinding;
import com.garbelix.spreadnews.http.RetrofitService;
import com.garbelix.spreadnews.http.observer.HttpObserver;
import com.garbelix.spreadnews.presenter.Presenter;
import com.garbelix.spreadnews.ui.BaseActivity;
import com.garbelix.spreadnews.util.LoadImageUtil;
import com.garbelix.spreadnews.util.StringUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class BindPhoneActivity extends BaseActivity<ActivityBindPhoneBinding, Presenter> {

    private LoginActivity.CountdownHandler countdownHandler;

    @Override
    protected void initViewAndData() {
        // The handler gets the code button so it can update it during the countdown; onDestroy
        // clears its pending messages.
        countdownHandler = new LoginActivity.CountdownHandler(contentBinding.codeText);
        baseBinding.includeToolbar.tvTitle.setText("绑定手机");

        // With no stored number there is nothing to unbind, so the flipper jumps straight to child
        // 2, the stage the unbind flow reaches after two showNext calls.
        if (StringUtils.isEmpty(UserInfoBean.loadUser().getMobile())) {
            contentBinding.viewFlipper.setDisplayedChild(2);
        }

        // skip(1) drops the emission of the starting text, and combineLatest waits until both
        // fields have changed once, so the bind button keeps its layout state until each field is
        // typed in. After that it is enabled for a valid phone plus a code of at least 4
        // characters.
        Observable<CharSequence> codeObserver = RxTextView.textChanges(contentBinding.codeEdit).skip(1);
        addDisposable(Observable.combineLatest(RxTextView.textChanges(contentBinding.phoneEdit).skip(1), codeObserver,
                (phone, code) -> (StringUtils.isPhone(phone) && code.length() >= 4))
                .subscribe(enabled -> contentBinding.bindPhoneText.setEnabled(enabled)));

        // Exactly 4 characters are required; 3 or 5 disable the next button.
        addDisposable(RxTextView.textChanges(contentBinding.unbindCodeEdit).skip(1)
                .subscribe(code -> contentBinding.nextButton.setEnabled(code.length() == 4)));

        String phone = UserInfoBean.loadUser().getMobile() + "";
        // Keeps the first three and last four of eleven consecutive digits, so 13812345678 becomes
        // 138****5678; text without such a run is shown unchanged.
        phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        contentBinding.statusText.setText("您当前绑定的手机号为\n" + phone);
        LoadImageUtil.loadImageUrlCircle(contentBinding.avatarImage, UserInfoBean.loadUser().getAvatar());

        contentBinding.codeText.setOnClickListener(this);
        contentBinding.bindPhoneText.setOnClickListener(this);
        contentBinding.nextButton.setOnClickListener(this);
        contentBinding.unbindButton.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnUnBind:
                sendUnbindCode();
                break;

            case R.id.btnNext:
                unbindPhone();
                break;

            case R.id.tvBindPhone:
                bindPhone();
                break;

            case R.id.tvCode:
                // Disabled before the request to block repeated taps; sendVerifyCode re-enables it
                // if the request errors.
                contentBinding.codeText.setEnabled(false);
                sendVerifyCode(contentBinding.phoneEdit.getText().toString(), 2);
                break;

            default:
                break;
        }
    }

    private void unbindPhone() {
        String code = contentBinding.unbindCodeEdit.getText().toString();
        showLoadingDialog();
        // doAfterTerminate hides the loading dialog whether the request succeeds or fails.
        RetrofitService.getInstance().unBindPhone(code)
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpObserver() {
                    @Override
                    public void addDispose(Disposable disposable) {
                        BindPhoneActivity.this.addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(String result) {
                        contentBinding.viewFlipper.showNext();
                        UserInfoBean userInfoBean = UserInfoBean.loadUser();
                        // With the stored mobile cleared, the next visit to this screen opens
                        // directly on the bind form.
                        userInfoBean.setMobile("");
                        userInfoBean.save2Local();
                    }
                });
    }

    private void sendUnbindCode() {
        UserInfoBean userInfoBean = UserInfoBean.loadUser();
        sendVerifyCode(userInfoBean.getMobile(), 3);
    }

    private void bindPhone() {
        String phone = contentBinding.phoneEdit.getText().toString();
        String code  = contentBinding.codeEdit.getText().toString();
        showLoadingDialog();
        RetrofitService.getInstance().bindPhone(phone, code)
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpObserver() {
                    @Override
                    public void addDispose(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // A source extra of 18 only changes the toast text; any other or missing
                        // value gives the plain message.
                        int source = getIntent().getIntExtra("source", 0);
                        if (source == 18) {
                            showToast("绑定成功，1元红包已发送至您的账号");
                        } else
                            showToast("绑定成功");
                        // The result is set before finish so the caller receives RESULT_OK.
                        setResult(Activity.RESULT_OK);
                        UserInfoBean userInfoBean = UserInfoBean.loadUser();
                        userInfoBean.setMobile(phone);
                        userInfoBean.save2Local();
                        finish();
                    }
                });
    }

    public void sendVerifyCode(String phone, int type) {
        RetrofitService.getInstance().getCode(phone, type)
                .doOnError(e -> contentBinding.codeText.setEnabled(true))
                .subscribe(new HttpObserver() {
                    @Override
                    public void addDispose(Disposable disposable) {
                        BindPhoneActivity.this.addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(String result) {
                        onCodeSent(type);
                    }
                });
    }

    private void onCodeSent(int type) {
        // Only the unbind code moves the flipper on, and it shows the masked stored number in the
        // message.
        if (type == 3) {
            String phone = UserInfoBean.loadUser().getMobile();
            phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            contentBinding.messageText.setText("已发送验证码至" + phone + "请注意查收");
            contentBinding.viewFlipper.showNext();
        }

        if (type == 2) {
            // Starts the countdown on the shared handler with 60 in the message's what field; the
            // code button stays disabled meanwhile.
            Message message = countdownHandler.obtainMessage();
            message.what = 60;
            message.sendToTarget();
            contentBinding.codeText.setEnabled(false);
        }

        showToast("验证码已发送至手机，请注意查收");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks and messages keeps the countdown from touching views after the
        // activity is gone; the null check covers destruction before initViewAndData ran.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected Presenter createPresenter() {
        // No presenter is used; requests go straight through RetrofitService.
        return null;
    }
}
