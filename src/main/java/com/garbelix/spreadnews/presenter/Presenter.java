/*
 * Declares the lifecycle every presenter exposes: attachView binds a view and detachView releases
 * it.
 */
package com.garbelix.spreadnews.presenter;

public interface Presenter<V> {
    void attachView(V v);

    void detachView();
}
