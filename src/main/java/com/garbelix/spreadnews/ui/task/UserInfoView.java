/*
 * The "my" tab: three option rows under a header showing the user's avatar, name, ID and balance.
 * initView fills the options and builds the adapter and header. Each time the tab becomes visible,
 * it shows the stored user at once and asks the presenter to reload; onLoadFinished then redraws
 * from whatever is stored. Option rows and OPTION_PAGES are matched by position.
 */
package com.garbelix.spreadnews.ui.task;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.adapter.base.BaseSingleItemAdapter;
import com.garbelix.spreadnews.bean.MyOption;
import com.garbelix.spreadnews.bean.UserInfoBean;
import com.garbelix.spreadnews.databinding.FragmentMyBinding;
import com.garbelix.spreadnews.databinding.MyHeaderBinding;
import com.garbelix.spreadnews.presenter.Presenter;
import com.garbelix.spreadnews.presenter.UserInfoPresenter;
import com.garbelix.spreadnews.ui.BaseFragment;
import com.garbelix.spreadnews.ui.MainActivity;
import com.garbelix.spreadnews.ui.activity.HelpActivity;
import com.garbelix.spreadnews.ui.activity.InviteActivity;
import com.garbelix.spreadnews.ui.activity.MyFavActivity;
import com.garbelix.spreadnews.ui.activity.NoticeListActivity;
import com.garbelix.spreadnews.ui.activity.ProfileActivity;
import com.garbelix.spreadnews.util.LoadImageUtil;
import com.garbelix.spreadnews.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的: 用户信息和功能入口
 */
public class UserInfoView extends BaseFragment {

    /**
     * Indexed by row position, so the entries must follow the order in which initView adds the
     * options.
     */
    private static final Class<?>[] OPTION_PAGES = {NoticeListActivity.class, MyFavActivity.class, HelpActivity.class};

    private MyHeaderBinding headerBinding;
    /**
     * Filled in initView; showUser edits item 0 in place and then refreshes the adapter.
     */
    private final List<MyOption> options = new ArrayList<>();
    private BaseSingleItemAdapter<MyOption> adapter;

    @Override
    protected Presenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected void initView() {
        FragmentMyBinding myBinding = (FragmentMyBinding) binding;
        myBinding.rv.setLayoutManager(new LinearLayoutManager(context));
        options.add(new MyOption(R.mipmap.icon_invite_alarm, "我的消息"));
        options.add(new MyOption(R.mipmap.icon_fav, "我的收藏"));
        options.add(new MyOption(R.mipmap.icon_logo, "帮助与反馈"));
        adapter = new BaseSingleItemAdapter<MyOption>(R.layout.item_my_option, options) {
        };
        adapter.bindToRecyclerView(myBinding.rv);
        // The clicked row's position picks the activity from OPTION_PAGES.
        adapter.setOnItemClickListener((baseAdapter, view, position) -> openActivity(OPTION_PAGES[position]));
        // Inflated against the RecyclerView for its layout params but not attached; addHeaderView
        // adds it.
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_my_header, myBinding.rv, false);
        headerBinding.clickArea.setOnClickListener(this);
        headerBinding.tvInvite.setOnClickListener(this);
        adapter.addHeaderView(headerBinding.getRoot());
    }

    @Override
    protected void onVisible() {
        ((MainActivity) context).getToolbarBinding().getRoot().setVisibility(View.GONE);
        // Shows stored data first so the page is not blank while loadUserInfo runs.
        showUser();
        ((UserInfoPresenter) getPresenter()).loadUserInfo();
    }

    public void onLoadFinished() {
        showUser();
    }

    private void showUser() {
        // The message flag is read from stored preferences on every show, defaulting to false.
        options.get(0).setHasMessage(SPUtils.getInstance().getBoolean("has_message", false));
        adapter.refreshList();
        UserInfoBean user = UserInfoBean.loadUser();
        // With no stored user the header keeps whatever it showed before; only the option list is
        // refreshed.
        if (user == null) {
            return;
        }
        LoadImageUtil.loadImageUrlCircle(headerBinding.ivAvatar, user.getAvatar());
        headerBinding.tvName.setText(user.getNickname());
        headerBinding.tvID.setText("ID:" + user.getId());
        headerBinding.tvMoney.setText(user.getBalance() + "");
    }

    @Override
    protected void onViewClick(View v) {
        // The invite text opens the invite page; the only other view registered here, the header
        // click area, opens the profile.
        openActivity(v.getId() == R.id.tvInvite ? InviteActivity.class : ProfileActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }
}
