/*
 * Main screen with three bottom tabs, home, task and my, each a fragment page in a ViewPager, with
 * the base toolbar hidden. During setup it may show a red-packet or phone-binding dialog, uploads
 * a user log when someone is logged in and stores whether unread notices exist. It also registers
 * a push alias and token and checks for a new version at most once a day. The dialog callbacks
 * lead on to login, phone binding or UpdateManager, which is handed the upgrade URL. currentTab
 * mirrors the page shown so a refused tab change can be undone, and back has to be pressed twice
 * within two seconds to kill the process.
 */
package com.garbelix.spreadnews.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.garbelix.spreadnews.App;
import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.adapter.MainPagerAdapter;
import com.garbelix.spreadnews.databinding.ActivityMainBinding;
import com.garbelix.spreadnews.databinding.IncludeToolbarBinding;
import com.garbelix.spreadnews.presenter.Presenter;
import com.garbelix.spreadnews.bean.MainTabBean;
import com.garbelix.spreadnews.bean.UpdateInfo;
import com.garbelix.spreadnews.bean.UserInfoBean;
import com.garbelix.spreadnews.http.RetrofitService;
import com.garbelix.spreadnews.http.observer.HttpObserver;
import com.garbelix.spreadnews.http.update.UpdateManager;
import com.garbelix.spreadnews.ui.activity.BindPhoneActivity;
import com.garbelix.spreadnews.ui.activity.LoginActivity;
import com.garbelix.spreadnews.ui.task.HomeView;
import com.garbelix.spreadnews.ui.task.TaskFragment;
import com.garbelix.spreadnews.ui.task.UserInfoView;
import com.garbelix.spreadnews.util.AppUtils;
import com.garbelix.spreadnews.util.DeviceUtils;
import com.garbelix.spreadnews.util.FastJSONParser;
import com.garbelix.spreadnews.util.SPUtils;
import com.garbelix.spreadnews.util.StringUtils;
import com.garbelix.spreadnews.widget.dialog.AlertDialog;
import com.garbelix.spreadnews.widget.dialog.RedBagDialog;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.logger.Logger;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * receive and onDismiss implement RedBagDialog.RedBagListener, and clickLeft and clickRight
 * implement AlertDialog.AlertListener.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding, Presenter> implements AlertDialog.AlertListener, RedBagDialog.RedBagListener {

    private long lastBackPressTime;
    /**
     * Set by checkUpdate; after the activity is recreated it stays null until clickRight reloads
     * it from preferences.
     */
    private UpdateInfo updateInfo;


    @Override
    protected void initViewAndData() {

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new MainTabBean("首页", R.mipmap.icon_news_pressed, R.mipmap.icon_news_normal));
        tabEntities.add(new MainTabBean("任务", R.mipmap.icon_task_pressed, R.mipmap.icon_task_normal));
        tabEntities.add(new MainTabBean("我的", R.mipmap.icon_my_pressed, R.mipmap.icon_my_normal));
        contentBinding.tabLayout.setTabData(tabEntities);
        // A limit of 3 keeps all three pages alive when switching tabs.
        contentBinding.viewPager.setOffscreenPageLimit(3);

        // Cleared first so the list holds only these three pages.
        fragments.clear();
        fragments.add(createFragment("home", HomeView.class));
        fragments.add(createFragment("task", TaskFragment.class));
        fragments.add(createFragment("my", UserInfoView.class));
        contentBinding.viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));

        baseBinding.includeToolbar.getRoot().setVisibility(View.GONE);

        contentBinding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                // The my tab at index 2 needs a saved user: without one LoginActivity opens and
                // the tab bar is reset to currentTab, leaving the pager where it was.
                if (position == 2 && UserInfoBean.loadUser() == null) {
                    // 检查登录
                    openActivity(LoginActivity.class);
                    contentBinding.tabLayout.setCurrentTab(currentTab);
                } else {
                    currentTab = position;
                    contentBinding.viewPager.setCurrentItem(position);
                }
            }
        });

        showRedBagDialog();
        uploadUserLog();
        loadUnreadNotice();
        registerPush();
        //检查版本升级
        checkUpdate();
    }


    private void checkUpdate() {
        SPUtils spUtils = SPUtils.getInstance();
        long lastWarn = spUtils.getLong("last_warn");
        // 24*60*60*1000 = 86,400,000 ms, so a prompt stored 25 hours ago triggers a new request
        // while one from 3 hours ago does not; a zero or negative stored time always does.
        if (System.currentTimeMillis() - lastWarn > 24 * 60 * 60 * 1000 || lastWarn <= 0) {
            RetrofitService.getInstance()
                    .upgrade()
                    .subscribe(new HttpObserver() {
                        @Override
                        public void addDispose(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        @Override
                        public void onSuccess(String result) {
                            int version = AppUtils.getAppVersionCode(App.getContext());
                            updateInfo = FastJSONParser.getBean(result, UpdateInfo.class);
                            // The raw JSON is kept under "update_info" so clickRight can rebuild
                            // updateInfo if it is lost.
                            SPUtils.getInstance().putString("update_info", result);
                            if (version < updateInfo.getVersion_num()) {
                                //下载新版本
                                showUpdateDialog();
                            }
                            // Stored on every successful response, whether or not an update was
                            // found; failures leave it unchanged, so the next launch asks again.
                            SPUtils.getInstance().putLong("last_warn", System.currentTimeMillis());
                        }
                    });
        }
    }

    private void showUpdateDialog() {
        Bundle args = new Bundle();
        args.putString("left", "取消");
        args.putString("right", "更新");
        args.putString("content", updateInfo.getDescription());
        AlertDialog alertDialog = new AlertDialog();
        alertDialog.setArguments(args);
        alertDialog.show(getSupportFragmentManager(), "update");
    }

    private void registerPush() {
        // One device id serves both as the Umeng alias of type "umeng_push" and as the token bound
        // on the server; both results are ignored apart from a log line.
        String deviceToken = DeviceUtils.getUniqueID(MainActivity.this);
        //添加友盟别名
        PushAgent.getInstance(this).addAlias(deviceToken, "umeng_push", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Logger.d("umeng_setalias:" + message);
            }
        });

        RetrofitService.getInstance().bindPushToken(deviceToken).subscribe(new HttpObserver() {
            @Override
            public void addDispose(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void loadUnreadNotice() {
        RetrofitService.getInstance().noticeList("1").subscribe(new HttpObserver() {
            @Override
            public void addDispose(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(String result) {
                // A value of 2 marks unread notices; any other value, including 0 for a missing
                // key, stores false.
                int isHaveNoRead = JSONObject.parseObject(result).getIntValue("is_have_noread");
                boolean hasMessage = isHaveNoRead == 2;
                SPUtils.getInstance().putBoolean("has_message", hasMessage);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }


    private void showRedBagDialog() {
        SPUtils spUtils = SPUtils.getInstance();
        // onDismiss stores true under "show_dialog", and once it is set this method returns before
        // showing anything.
        if (spUtils.getBoolean("show_dialog", false)) {
            return; // 用户已关闭过红包弹窗
        }
        Bundle args = new Bundle();
        // Logged out shows the red packet dialog with empty args; logged in without a mobile
        // number shows the bind dialog; logged in with one shows nothing.
        if (UserInfoBean.loadUser() == null) {
            RedBagDialog redBagDialog = new RedBagDialog();
            redBagDialog.setArguments(args);
            redBagDialog.show(getSupportFragmentManager(), "redbag");
        } else {
            if (StringUtils.isEmpty(UserInfoBean.loadUser().getMobile())) {
                RedBagDialog bindDialog = new RedBagDialog();
                args.putString("title", "绑定手机可获得");
                args.putString("button", "立即绑定");
                bindDialog.setArguments(args);
                bindDialog.show(getSupportFragmentManager(), "bind");
            }
        }
    }


    /**
     * 返回退出应用
     */
    @Override
    public void onBackPressed() {
        // A first press, or one more than 2000 ms after the last recorded press, only shows the
        // toast: presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms show the
        // toast twice.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            showToast("再按一次退出畅阅轻松一刻");
        } else {
            // Finishes without the exit animation, then kills this process.
            finishWithoutAnimation();
            Process.killProcess(Process.myPid());
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int source = intent.getIntExtra("source", 0);
        // Source 10 opens the task page and keeps the tab bar and currentTab in step.
        if (source == 10) {
            contentBinding.viewPager.setCurrentItem(1); // 跳转至任务界面
            contentBinding.tabLayout.setCurrentTab(1);
            currentTab = 1;

        }
        // The dialog conditions are checked again on each new intent.
        showRedBagDialog();
    }


    /**
     * 上传日志
     */
    private void uploadUserLog() {
        if (UserInfoBean.loadUser() == null) {
            return;
        }

        RetrofitService.getInstance()
                .userLog()
                .subscribe(new HttpObserver() {
                    @Override
                    public void addDispose(Disposable disposable) {
                        addDisposable(disposable);

                    }

                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    /**
     * Index of the page shown; starts at 0.
     */
    int currentTab;
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected Presenter createPresenter() {
        // No presenter is made, so getPresenter always returns null for this screen.
        return null;
    }

    public IncludeToolbarBinding getToolbarBinding() {
        return baseBinding.includeToolbar;
    }

    @Override
    public void receive(DialogFragment fragment) {
        String tag = fragment.getTag();
        // The red packet leads to login with source 18 only while no user is saved; the bind
        // dialog always opens BindPhoneActivity with source 18.
        if ("redbag".equals(tag)) {
            if (UserInfoBean.loadUser() == null) {
                Bundle args = new Bundle();
                args.putInt("source", 18);
                openActivity(LoginActivity.class, args);
            }
        } else if ("bind".equals(tag)) {
            Bundle args = new Bundle();
            args.putInt("source", 18);
            openActivity(BindPhoneActivity.class, args);
        }

    }



    @Override
    public void onDismiss() {
        SPUtils spUtils = SPUtils.getInstance();
        spUtils.putBoolean("show_dialog", true);
    }

    /**
     * Moves the pager, tab bar and currentTab together so they stay consistent.
     */
    public void selectTab(int currentItem) {
        contentBinding.viewPager.setCurrentItem(currentItem);
        contentBinding.tabLayout.setCurrentTab(currentItem);
        currentTab = currentItem;
    }

    @Override
    public void clickLeft(AlertDialog dialog) {

    }

    @Override
    public void clickRight(AlertDialog dialog) {
        if (updateInfo == null) { // 界面重建后，弹窗还在而updateInfo没有重新获取
            updateInfo = FastJSONParser.getBean(SPUtils.getInstance().getString("update_info"), UpdateInfo.class);
        }
        // Hands upgrade_url and the logo icon to UpdateManager.start.
        UpdateManager updateManager = new UpdateManager(this);
        updateManager.start(updateInfo.getUpgrade_url(), R.mipmap.icon_logo);
    }
}
