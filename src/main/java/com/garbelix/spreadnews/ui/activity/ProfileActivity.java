/*
 * Shows and edits the user's profile from the locally stored UserInfoBean, with requests sent
 * straight through RetrofitService and no presenter. Each edit (nickname, sex, birthday, avatar)
 * goes through updateUserInfo, which writes the server's reply back into the stored bean by
 * reflection and then redraws the screen from it. Alipay binding fetches an auth string, runs
 * AuthTask on a background thread, parses the result into a map and passes it through
 * ProfileHandler to the thread that created the handler. That thread posts the map to the server
 * and shows the returned nickname. Phone binding runs in BindPhoneActivity, and the screen redraws
 * on its result.
 */
package com.garbelix.spreadnews.ui.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.presenter.Presenter;
import com.garbelix.spreadnews.bean.UploadBean;
import com.garbelix.spreadnews.bean.UserInfoBean;
import com.garbelix.spreadnews.databinding.ActivityProfileBinding;
import com.garbelix.spreadnews.http.RetrofitService;
import com.garbelix.spreadnews.http.observer.HttpObserver;
import com.garbelix.spreadnews.ui.BaseActivity;
import com.garbelix.spreadnews.util.LoadImageUtil;
import com.garbelix.spreadnews.util.PermissionUtils;
import com.garbelix.spreadnews.util.StringUtils;
import com.garbelix.spreadnews.widget.dialog.InputDialog;
import com.garbelix.spreadnews.widget.dialog.PhotoDialog;
import com.garbelix.spreadnews.widget.view.selector.picker.OptionPicker;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ProfileActivity extends BaseActivity<ActivityProfileBinding, Presenter> implements InputDialog.ButtonListener {

    /**
     * Request code for BindPhoneActivity, matched in onActivityResult.
     */
    private static final int REQUEST_BIND_PHONE = 888;
    /**
     * Message code that carries the parsed Alipay result from the auth thread to ProfileHandler.
     */
    private static final int MSG_ALIPAY_AUTH = 100;
    private PhotoDialog photoDialog;
    /**
     * Reloaded from local storage on each showUserInfo; the sex picker also changes it in memory
     * before sending the request.
     */
    private UserInfoBean userInfo;
    /**
     * Created in initViewAndData on the thread that builds the views, so its messages are handled
     * on that thread.
     */
    private ProfileHandler handler;

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initViewAndData() {
        handler = new ProfileHandler(this);
        showUserInfo();
    }

    /**
     * Redraws every field from the stored bean; it runs at start, after each successful update and
     * after phone binding. With no stored user, it opens login and finishes this screen.
     */
    private void showUserInfo() {
        userInfo = UserInfoBean.loadUser();
        if (userInfo == null) {
            openActivity(LoginActivity.class);
            finish();
            return;
        }
        baseBinding.includeToolbar.tvTitle.setText("个人资料");
        contentBinding.avatarLabel.setOnClickListener(this);
        contentBinding.nickTitle.setOnClickListener(this);
        contentBinding.sexTitle.setOnClickListener(this);
        contentBinding.birthdayTitle.setOnClickListener(this);
        contentBinding.aliTitle.setOnClickListener(this);
        contentBinding.phoneTitle.setOnClickListener(this);

        LoadImageUtil.loadImageUrlCircle(contentBinding.avatar, userInfo.getAvatar());
        contentBinding.nickName.setText(userInfo.getNickname());
        // An is_alipay value of 0 means no account is bound; otherwise the bound Alipay nickname
        // is shown.
        if (userInfo.getIs_alipay() == 0) {
            contentBinding.alipay.setText("点击绑定支付宝");
        } else {
            contentBinding.alipay.setText("已绑定(" + userInfo.getAlipay_nickname() + ")");
        }
        contentBinding.sex.setText(userInfo.getSexStr());
        contentBinding.birthday.setText(userInfo.getBirthday());

        // The birthday set just above is replaced by the placeholder text when it is empty.
        if (StringUtils.isEmpty(userInfo.getBirthday())) {
            contentBinding.birthday.setText("未设置");
        } else {
            contentBinding.birthday.setText(userInfo.getBirthday());
        }
        if (StringUtils.isEmpty(userInfo.getMobile())) {
            contentBinding.phone.setText("未设置");
        } else {
            contentBinding.phone.setText(userInfo.getMobile());
        }

    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tvAliTitle: {
                fetchAlipayAuth();
            }
            break;
            case R.id.tvAvatar:
                // On Android 6.0 and later the storage permissions are requested at runtime before
                // the photo dialog opens; older versions open it directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtils.requestPermissions(this,
                            99, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            }, new PermissionUtils.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    showPhotoDialog();
                                }

                                @Override
                                public void onPermissionDenied(String[] deniedPermissions) {
                                    Toast.makeText(ProfileActivity.this, "无法打开相册，权限被拒绝", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    showPhotoDialog();
                }
                break;
            case R.id.tvBTitle:
                //生日
                String birthday = userInfo.getBirthday();
                int year = 1990;
                int month = 1;
                int day = 1;
                if (!StringUtils.isEmpty(birthday)) {
                    String[] split = birthday.split("-");
                    year = Integer.parseInt(split[0]);
                    month = Integer.parseInt(split[1]);
                    day = Integer.parseInt(split[2]);
                }
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        month++;
                        String smonth = month < 10 ? "0" + month : month + "";
                        String sday = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
                        String birth = year + "-" + smonth + "-" + sday;
                        HashMap<String, String> map = new HashMap<>();
                        map.put("birthday", birth);
                        updateUserInfo(map);
                    }
                }, year, month - 1, day).show();
                break;
            case R.id.tvNickTitle:
                //昵称
                InputDialog nickDialog = new InputDialog();
                nickDialog.show(getSupportFragmentManager(), "input");
                break;
            case R.id.tvPhoneTitle:
                //手机
                openActivityForResult(BindPhoneActivity.class, null, REQUEST_BIND_PHONE);

                break;
            case R.id.tvSexTitle: {
                //性别
                OptionPicker picker = new OptionPicker(this, new String[]{"男", "女"});
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        if (option.equals(contentBinding.sex.getText().toString())) {
                            return;
                        }
                        HashMap<String, String> map = new HashMap<>();
                        map.put("sex", "男".equals(option) ? "1" : "2");
                        userInfo.setSex("男".equals(option) ? 1 : 2);
                        updateUserInfo(map);
                    }
                });
                picker.show();
            }
            break;

        }
    }

    /**
     * 支付宝授权登录
     */
    private void fetchAlipayAuth() {
        // The server supplies the "info" string for authV2, which blocks, so it runs on a new
        // thread. Its "result" is split on "&" into key=value pairs, with limit 2 so that "="
        // inside a value survives; "a=1&b=x=y" gives {a: "1", b: "x=y"}. The map is then posted to
        // the handler instead of being used on this thread.
        RetrofitService.getInstance().getAlipayLogin()
                .subscribe(new HttpObserver() {
                    @Override
                    public void addDispose(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(String json) {
                        JSONObject jsonObject = JSON.parseObject(json);
                        final String info = jsonObject.getString("info");
                        Runnable authRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // 构造AuthTask 对象
                                AuthTask authTask = new AuthTask(ProfileActivity.this);
                                // 调用授权接口，获取授权结果
                                Map<String, String> result = authTask.authV2(info, true);
                                String resultStr = result.get("result");
                                if (StringUtils.isEmpty(resultStr)) {
                                    return;
                                }
                                String[] split = resultStr.split("&");
                                HashMap<String, String> map = new HashMap<>();
                                for (int i = 0; i < split.length; i++) {
                                    String s = split[i];
                                    String[] ss = s.split("=", 2);
                                    map.put(ss[0], ss[1]);
                                }
                                Message msg = new Message();
                                msg.obj = map;
                                msg.what = MSG_ALIPAY_AUTH;
                                handler.sendMessage(msg);
                            }
                        };
                        new Thread(authRunnable).start();
                    }
                });
    }

    /**
     * The reply is read as a JSON object whose first key names the changed field; for
     * {"nickname":"abc"} that key and value are saved locally, then the screen is redrawn from
     * storage.
     */
    public void updateUserInfo(HashMap<String, String> params) {
        RetrofitService.getInstance().updateUserInfo(params)
                .subscribe(new HttpObserver() {
                    @Override
                    public void addDispose(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(String json) {
                        showToast("修改成功");
                        JSONObject jsonObject = JSONObject.parseObject(json);
                        Iterator<String> iterator = jsonObject.keySet().iterator();
                        String key = iterator.next();
                        String value = jsonObject.getString(key);
                        saveLocalField(key, value);
                        showUserInfo();
                    }
                });
    }

    /**
     * 修改本地化数据实体
     *
     * @param key field名称
     * @param value 字段值
     */
    private void saveLocalField(String key, String value) {
        // Matches the key against UserInfoBean's declared field names. int fields get the value
        // parsed as an integer and other fields get the string. A key that matches no field
        // changes nothing, but the bean is still saved again.
        try {
            UserInfoBean userInfoBean = UserInfoBean.loadUser();
            if (userInfoBean == null) {
                return;
            }

            Field[] fields = UserInfoBean.class.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                String name = field.getName();
                if (name.equals(key)) {
                    field.setAccessible(true);
                    if (int.class == field.getType()) {
                        field.set(userInfoBean, Integer.parseInt(value));
                    } else {
                        field.set(userInfoBean, value);
                    }
                }
            }
            userInfoBean.save2Local();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the nickname dialog needs no action.
     */
    @Override
    public void clickLeft(DialogFragment dialog) {
    }

    @Override
    public void clickRight(DialogFragment dialog, String input) {
        HashMap<String, String> map = new HashMap<>();
        map.put("nickname", input);
        updateUserInfo(map);
    }

    /**
     * The dialog and its callback are created once and reused. A picked image is uploaded first,
     * and the returned "url" is then saved as the avatar through updateUserInfo, so two requests
     * run in sequence.
     */
    private void showPhotoDialog() {
        if (photoDialog == null) {
            photoDialog = new PhotoDialog();
            photoDialog.setPhotoCallback(new PhotoDialog.PhotoCallback() {
                @Override
                public void onResult(UploadBean uploadBean) {
                    RetrofitService.getInstance().uploadAvatar(uploadBean).subscribe(new HttpObserver() {
                        @Override
                        public void addDispose(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        @Override
                        public void onSuccess(String json) {
                            JSONObject jsonObject = JSON.parseObject(json);
                            String url = jsonObject.getString("url");
                            HashMap<String, String> map = new HashMap<>();
                            map.put("avatar", url);
                            updateUserInfo(map);
                        }
                    });
                }
            });
        }
        photoDialog.show(getSupportFragmentManager(), "photo");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the photo dialog, if it has been created, before the
        // phone-binding request code is checked.
        if (photoDialog != null) {
            photoDialog.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_BIND_PHONE) {
            showUserInfo();
        }
    }


    /**
     * Sends the parsed auth map to the server and shows the returned alipay_nickname; only the
     * label changes, not the stored bean.
     */
    private void submitAlipayCallback(HashMap<String, String> map) {
        RetrofitService.getInstance().alipayCallback(map).subscribe(new HttpObserver() {
            @Override
            public void addDispose(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(String s) {
                JSONObject jsonObject = JSONObject.parseObject(s);
                String alipayNickname = jsonObject.getString("alipay_nickname");
                contentBinding.alipay.setText("已绑定(" + alipayNickname + ")");
            }
        });
    }

    /**
     * Static and holding only a weak reference, so a pending message does not keep a finished
     * activity alive; once the activity is collected, messages are dropped.
     */
    static class ProfileHandler extends Handler {
        WeakReference<ProfileActivity> activityRef;

        public ProfileHandler(ProfileActivity activity) {
            this.activityRef = new WeakReference<ProfileActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ProfileActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_ALIPAY_AUTH:
                    // msg.obj is the HashMap built on the auth thread in fetchAlipayAuth.
                    activity.submitAlipayCallback((HashMap<String, String>) msg.obj);
                    break;
                default:
            }
        }
    }
}
