/*
 * Base for the data-bound dialog fragments: subclasses give a layout id and fill views in init,
 * while this class inflates, binds, sizes the window and shows. onCreate sets the style.
 * onCreateView inflates getLayoutID, binds the view to mBind, calls init and then setupWindow, and
 * onViewCreated calls init once more. mActivity is captured in onAttach, and the binding is
 * released on dismiss. show commits its own transaction with state loss allowed, and
 * isFastDoubleClick offers a 500 ms click guard.
 */
package com.garbelix.spreadnews.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.garbelix.spreadnews.R;

/**
 * 封装dialog,提供一些便利的方法
 */

public abstract class BaseDialog<T extends ViewDataBinding> extends DialogFragment {

    /**
     * Set in onCreateView and unbound in onDismiss, so views reached through it are only live
     * between those two points.
     */
    protected T mBind;
    protected Activity mActivity;
    private long lastClickTime; //上次点击时间

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    abstract protected int getLayoutID();

    protected void init() {

    }

    /**
     * Runs after init each time the view is created; subclasses override it to change the window,
     * as InputDialog and ShareDialog do.
     */
    protected void setupWindow() {
        //去掉标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//去除状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        //保持原dialog背景为半透明
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A transparent background and zero decor padding let the layout draw edge to edge, while
        // FLAG_DIM_BEHIND keeps the dim behind it.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.dialog_anim);

        android.view.WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes(); //获取原有的布局属性
        // MATCH_PARENT in both directions makes the window fill the screen, so the layout alone
        // decides where content sits.
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(lp); //给原有的布局属性设置上面的属性
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutID(), container, false);
        // mBind must be set before init reads it, and setupWindow can use getDialog() because
        // DialogFragment creates the dialog before asking for the view.
        mBind = DataBindingUtil.bind(v);
        init();
        setupWindow();
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.my_alert);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Second call of init for the same view, so subclass init bodies run twice and must
        // tolerate repeating their text and listener setup.
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 判断短时间内两次点击间隔是否过短
     *
     * @return
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: last accepted click at 1000 ms and now 1300 ms gives 300, so the call returns
        // true and keeps the old time. At 1600 ms the gap is 600, so it returns false and stores
        // 1600. The first call sees a gap from 0, which is large, and a gap of 0 also counts as
        // not fast.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mBind != null) {
            mBind.unbind();
        }
    }

    /**
     * Replaces the default show so the commit allows state loss; showing after the host saved its
     * state then does not throw.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
