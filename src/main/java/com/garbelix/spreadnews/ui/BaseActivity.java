/*
 * Base for screens that wraps each subclass layout in a shared shell holding a toolbar, a loading
 * view, an error view with a retry button and a container. onCreate inflates the shell and then
 * inflates the subclass layout into its container. It then sets up the status bar and the toolbar
 * and finally calls initViewAndData, so subclasses can use both bindings there. It also creates
 * the presenter on demand, reports page views to Umeng analytics and tracks a visible flag over
 * the lifecycle. It filters repeated clicks, offers fragment and navigation helpers with fixed
 * animations, and disposes collected RxJava subscriptions in onDestroy.
 */
package com.garbelix.spreadnews.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.databinding.ActivityBaseBinding;
import com.garbelix.spreadnews.presenter.Presenter;
import com.garbelix.spreadnews.util.BarUtils;
import com.garbelix.spreadnews.util.ToastUtils;
import com.garbelix.spreadnews.widget.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;

/**
 * BV is the binding of the subclass layout and P its presenter; as a click listener this class
 * passes clicks through a same-view debounce to onViewClick.
 */
public abstract class BaseActivity<BV extends ViewDataBinding, P extends Presenter> extends AppCompatActivity implements View.OnClickListener {

    //上次点击的view的ID
    private int lastClickId = -1;
    //用于判断两次点击的时间间隔
    private long lastClickTime = 0;
    //两次点击的时间间隔大小
    public static final int CLICK_INTERVAL = 1000;

    /**
     * Binding of the layout named by getLayoutId, inflated inside baseBinding.container.
     */
    protected BV contentBinding;
    protected ActivityBaseBinding baseBinding;

    protected P presenter;
    /**
     * True from onStart or onResume until onSaveInstanceState or onStop.
     */
    protected boolean visible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come first, because the status bar, toolbar and initViewAndData steps all read
        // baseBinding or contentBinding.
        initBaseLayout();
        if (isStatusBarEnabled()) {
            initStatusBar();
        }
        initToolbar();
        initViewAndData();

        //友盟统计启动
        PushAgent.getInstance(this).onAppStart();

    }


    private void initBaseLayout() {
        baseBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_base, null, false);
        // Attached straight into the shell's container, so the content root is a child there and
        // the show methods can hide or show it.
        contentBinding = DataBindingUtil.inflate(getLayoutInflater(), getLayoutId(), baseBinding.container, true);
        getWindow().setContentView(baseBinding.getRoot());
        baseBinding.tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the loading view before the subclass retry hook runs.
                showContentLoading();
                onRetry();
            }
        });
    }

    /**
     * Created lazily on first call and attached to this activity; when createPresenter returns
     * null nothing is cached, so each call asks it again.
     */
    protected P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
            if (presenter != null) {
                presenter.attachView(this);
            }
        }
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isPageTrackingDisabled()) {
            MobclickAgent.onPageStart(getClass().getSimpleName());
        }
        MobclickAgent.onResume(this);
        visible = true;
    }


    @Override
    public void onPause() {
        super.onPause();
        if (!isPageTrackingDisabled()) {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
        MobclickAgent.onPause(this);
    }

    /**
     * 是否关闭页面统计
     */
    protected boolean isPageTrackingDisabled() {
        return false;
    }


    @Override
    protected void onStart() {
        super.onStart();
        visible = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If no presenter was made before, this call creates and attaches one only to detach it at
        // once.
        if (getPresenter() != null) {
            getPresenter().detachView();
            presenter = null;
        }
        if (contentBinding != null) {
            contentBinding.unbind();
        }
        if (baseBinding != null) {
            baseBinding.unbind();
        }
        // Null when addDisposable was never called.
        if (disposables != null) {
            disposables.dispose();
        }
    }


    /**
     * 配置toolbar
     */
    protected void initToolbar() {
        // The shell's toolbar becomes the action bar with its title and up arrow hidden; its own
        // back icon calls onBackPressed instead.
        setSupportActionBar(baseBinding.includeToolbar.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        baseBinding.includeToolbar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity.this.onBackPressed();
            }
        });
    }


    /**
     * 锁定竖屏
     */
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * 初始化状态栏
     */
    protected void initStatusBar() {
        BarUtils.setTransparent(this);
        BarUtils.setLightMode(this);
        // The status bar spacer grows by the system status bar height so toolbar content sits
        // below the transparent status bar; the += adds again on every call.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) baseBinding.includeToolbar.statusBar.getLayoutParams();
        layoutParams.height += BarUtils.getStatusBarHeight(this);
    }

    protected abstract void initViewAndData();

    protected abstract int getLayoutId();

    protected abstract P createPresenter();


    /**
     * 是否全屏
     */
    public boolean isFullScreen() {
        return false;
    }


    /**
     * 请求失败点击重试时需要做的操作
     */
    protected void onRetry() {

    }

    protected boolean isStatusBarEnabled() {
        return true;
    }

    protected boolean isTitleBarEnabled() {
        return true;
    }



    public void showToast(String msg) {
        ToastUtils.show(msg);
    }


    /**
     * 获取Fragment, 若无则创建
     *
     * @param tag   tag
     * @param clazz fragment类
     * @param <T>   泛型
     * @return 返回fragment或新建的fragment
     */
    public <T extends Fragment> T getOrCreateFragment(String tag, Class<T> clazz) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        // Returns the fragment already registered under the tag, or a new one from
        // BaseFragment.newInstance that is not yet added to the manager.
        return fragment == null ? BaseFragment.newInstance(clazz) : (T) fragment;
    }

    public <T extends BaseFragment> T getOrCreateFragmentWithArgs(String tag, Class<T> clazz, Bundle args) {
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = BaseFragment.newInstance(clazz);
            // Arguments are set only on a new fragment; a found one keeps the arguments it already
            // had.
            fragment.setArguments(args);
        }
        return (T) fragment;
    }

    /**
     * 不管存不存在,都新建一个fragment
     */
    public <T extends Fragment> T createFragment(String title, Class<T> clazz) {
        try {
            // Needs a public no-argument constructor; the title is stored under "title", and any
            // failure is printed and null returned.
            T fragment = clazz.newInstance();
            Bundle args = new Bundle();
            args.putString("title", title);
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 跳转页面后结束当前页面
     */
    public void startActivityAndFinish(Class<?> clz, Bundle bundle) {
        openActivity(clz, bundle);
        finish();
    }

    public void startActivityAndFinish(Class<?> clz) {
        openActivity(clz);
        finish();
    }

    public void openActivity(Class<?> clz) {
        openActivity(clz, null);
    }

    public void openActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // The new page enters with activity_in while the current one stays with keep.
        overridePendingTransition(R.anim.activity_in, R.anim.keep);
    }

    public void openActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_in, R.anim.keep);
    }

    /**
     * 结束当前页面
     */
    public void finishWithoutAnimation() {
        // Bypasses the overridden finish below, so no activity_out animation is set.
        super.finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.keep, R.anim.activity_out);
    }


    @Override
    public void onClick(View v) {
        // A click on a new view id passes at once, while repeats of the same id pass only after
        // more than 1000 ms since the last accepted one. E.g. A at 0 ms runs, A at 600 ms is
        // dropped, A at 1100 ms runs and B at 1200 ms runs.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        int viewId = v.getId();
        if (lastClickId != viewId) {
            lastClickId = viewId;
            lastClickTime = currentTime;
            onViewClick(v);
        } else {//当前按钮的id和上次点击的按钮id 相同，那么判断间隔时间，防止控件连续点击响应
            if ((currentTime - lastClickTime) > CLICK_INTERVAL) {
                lastClickTime = currentTime;
                onViewClick(v);
            }
        }
    }

    protected void onViewClick(View v) {

    }


    /**
     * The loading, content and error methods each leave exactly one of llLoading, the content root
     * and llErrorRefresh visible, and set visibility only when it differs.
     */
    protected void showContentLoading() {
        if (baseBinding.llLoading.getVisibility() != View.VISIBLE) {
            baseBinding.llLoading.setVisibility(View.VISIBLE);
        }
        if (baseBinding.llErrorRefresh.getVisibility() !=  View.GONE) {
            baseBinding.llErrorRefresh.setVisibility(View.GONE);
        }
        if (contentBinding.getRoot().getVisibility() != View.GONE) {
            contentBinding.getRoot().setVisibility(View.GONE);
        }
    }

    protected void showContent() {
        if (baseBinding.llLoading.getVisibility() != View.GONE) {
            baseBinding.llLoading.setVisibility(View.GONE);
        }
        if (baseBinding.llErrorRefresh.getVisibility() != View.GONE) {
            baseBinding.llErrorRefresh.setVisibility(View.GONE);
        }
        if (contentBinding.getRoot().getVisibility() != View.VISIBLE) {
            contentBinding.getRoot().setVisibility(View.VISIBLE);
        }
    }

    protected void showContentError() {
        if (baseBinding.llLoading.getVisibility() != View.GONE) {
            baseBinding.llLoading.setVisibility(View.GONE);
        }
        if (baseBinding.llErrorRefresh.getVisibility() !=  View.VISIBLE) {
            baseBinding.llErrorRefresh.setVisibility(View.VISIBLE);
        }
        if (contentBinding.getRoot().getVisibility() != View.GONE) {
            contentBinding.getRoot().setVisibility(View.GONE);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Cleared before super saves state, as onStop also does.
        visible = false;
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onStop() {
        visible = false;
        super.onStop();
    }


    /**
     * 显示loading
     */
    public void showLoadingDialog() {
        LoadingDialog dialog = getOrCreateFragment("loading", LoadingDialog.class);
        // The same "loading" tag is used for lookup and for show, so a second call while the
        // dialog is visible does nothing.
        if (!dialog.isVisible()) {
            dialog.show(getSupportFragmentManager(), "loading");
        }

    }

    /**
     * 隐藏loading
     */
    public void dismissLoadingDialog() {
        LoadingDialog dialog = (LoadingDialog) getSupportFragmentManager().findFragmentByTag("loading");
        if (dialog != null) {
            // Allowing state loss lets this run after onSaveInstanceState without throwing.
            dialog.dismissAllowingStateLoss();
        }
    }

    CompositeDisposable disposables;

    /**
     * The composite is made lazily, and everything added to it is disposed together in onDestroy.
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

}
