/*
 * Home tab: a search box that opens the search screen, and a ViewPager with one NewsListView per
 * channel, with the tabs bound to the pager. CHANNELS and CHANNEL_IDS are parallel arrays: index i
 * gives both the tab title and the type id passed to the list fragment, so they must keep the same
 * length and order. Each time the tab is shown, it hides MainActivity's shared toolbar.
 */
package com.garbelix.spreadnews.ui.task;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.databinding.FragmentHomeBinding;
import com.garbelix.spreadnews.presenter.ContentPresenter;
import com.garbelix.spreadnews.presenter.Presenter;
import com.garbelix.spreadnews.ui.BaseFragment;
import com.garbelix.spreadnews.ui.MainActivity;
import com.garbelix.spreadnews.ui.activity.SearchResultActivity;

/**
 * 首页: 搜索栏和按频道分页的新闻列表
 */
public class HomeView extends BaseFragment {

    // 频道名称和对应的新闻类型(news_lists的type_id)
    private static final String[] CHANNELS = {"要闻", "科技", "体育"};
    /**
     * Same order as CHANNELS. getCount uses CHANNELS.length, so a shorter array here would make
     * getItem throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] CHANNEL_IDS = {1, 2, 3};

    @Override
    protected Presenter createPresenter() {
        return new ContentPresenter();
    }

    @Override
    protected void initView() {
        FragmentHomeBinding homeBinding = (FragmentHomeBinding) binding;
        // Not focusable, so a tap acts as a click that opens the search screen instead of raising
        // the keyboard here.
        homeBinding.includeSearch.etSearch.setFocusable(false);
        homeBinding.includeSearch.etSearch.setOnClickListener(this);
        homeBinding.includeSearch.tvSign.setOnClickListener(this);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        homeBinding.vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return NewsListView.newInstance(CHANNEL_IDS[position]);
            }

            @Override
            public int getCount() {
                return CHANNELS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return CHANNELS[position];
            }
        });
        homeBinding.tabLayout.setViewPager(homeBinding.vp);
    }

    /**
     * Assumes the host is MainActivity; the cast fails with any other host.
     */
    @Override
    protected void onVisible() {
        ((MainActivity) context).getToolbarBinding().getRoot().setVisibility(View.GONE);
    }

    @Override
    protected void onViewClick(View v) {
        // Any click other than this id opens the search screen, including a click on the search
        // box.
        if (v.getId() == R.id.icon_sign) {
            ((MainActivity) context).selectTab(1);
        } else {
            openActivity(SearchResultActivity.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }
}
