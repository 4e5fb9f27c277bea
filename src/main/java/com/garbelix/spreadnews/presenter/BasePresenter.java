/*
 * Holds the attached view and a CompositeDisposable that subclasses fill with request
 * subscriptions. attachView creates a fresh container each time. detachView disposes it and clears
 * the view, so getView throws once detached.
 */
package com.garbelix.spreadnews.presenter;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter<V> implements Presenter<V> {

    private V view;
    protected CompositeDisposable compositeDisposable;

    @Override
    public void attachView(V view) {
        this.view = view;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        view = null;
        if (compositeDisposable != null) {
            // Disposing cancels every request still running, so their callbacks never reach a
            // released view.
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    public V getView() {
        if (view == null) {
            throw new IllegalStateException("v can not be null");
        }
        return view;
    }
}
