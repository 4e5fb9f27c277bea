/*
 * Base fragment that inflates a data-binding layout, lazily creates and attaches a presenter,
 * collects Rx subscriptions and filters repeated clicks. Lifecycle order: onAttach stores the
 * context, onCreateView inflates getLayoutId(), onViewCreated calls initView, and onVisible fires
 * on resume if the fragment is the visible page, or when it becomes visible while already resumed.
 * onDestroyView detaches the presenter, disposes the subscriptions and unbinds, so a recreated
 * view gets a fresh presenter on its next getPresenter call.
 */
package com.garbelix.spreadnews.ui;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.presenter.Presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected ViewDataBinding binding;
    protected Context context;

    private Presenter presenter;
    private CompositeDisposable disposables;
    //上次点击的view的ID和时间, 防止连续点击
    private int lastClickId = -1;
    private long lastClickTime;

    /**
     * Reflective creation needs a public no-argument constructor; any failure is rethrown as
     * IllegalArgumentException carrying the class name.
     */
    public static <T extends Fragment> T newInstance(Class<T> clazz) {
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(clazz.getName(), e);
        }
    }

    protected abstract Presenter createPresenter();

    protected abstract void initView();

    protected abstract int getLayoutId();

    /**
     * 每次页面显示时调用
     */
    protected void onVisible() {
    }

    protected void onViewClick(View v) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with setUserVisibleHint this covers both orders: a pager may set the hint
        // before or after the fragment resumes, and onVisible must run once the fragment is both
        // resumed and visible.
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onVisible();
        }
    }

    @SuppressWarnings("unchecked")
    protected Presenter getPresenter() {
        // Created on first use; a subclass that returns null keeps getting null, and
        // createPresenter is called again on every call.
        if (presenter == null) {
            presenter = createPresenter();
            if (presenter != null) {
                presenter.attachView(this);
            }
        }
        return presenter;
    }

    public void openActivity(Class<?> clz) {
        startActivity(new Intent(context, clz));
        // getActivity() is null when the fragment is detached, so this may only be called while
        // attached.
        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.keep);
    }

    public void addDisposable(Disposable disposable) {
        // Created lazily and reset to null in onDestroyView, so disposables added after that go
        // into a new container.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // A click is dropped only when the same view id is hit again within CLICK_INTERVAL ms; a
        // different view always passes. Example: two taps on one button 100 ms apart, with an
        // interval above 100, run onViewClick once.
        if (lastClickId != v.getId() || currentTime - lastClickTime > BaseActivity.CLICK_INTERVAL) {
            lastClickId = v.getId();
            lastClickTime = currentTime;
            onViewClick(v);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped together with the view because attachView gave the presenter a reference to this
        // fragment.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        if (binding != null) {
            binding.unbind();
        }
    }
}
