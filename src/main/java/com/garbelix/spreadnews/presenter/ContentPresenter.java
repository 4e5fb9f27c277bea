/*
 * Binds a HomeView through BasePresenter's attach and detach lifecycle and adds no requests of its
 * own.
 */
package com.garbelix.spreadnews.presenter;

import com.garbelix.spreadnews.ui.task.HomeView;

public class ContentPresenter extends BasePresenter<HomeView> {
}
