/*
 * Invite screen that requires a stored user, and otherwise hands off to LoginActivity. It pages
 * the user's friends into a RecyclerView whose header holds a flipping ticker of server messages,
 * a friend count and an invite button. Sharing runs in stages: getShareInfo fetches an invite URL,
 * attaches a ShareSDK listener to the chosen platform, then shares either an SMS text or a
 * generated invite image. The listener's result goes to shareSuccess, which reports the share type
 * to the server, or to shareFail, and both close the dialog tagged "share". initRecyclerView must
 * run before either load, because their callbacks write to the adapter and header binding it
 * creates.
 */
package com.garbelix.spreadnews.ui.activity;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.adapter.base.BaseQuickAdapter;
import com.garbelix.spreadnews.adapter.base.BaseSingleItemAdapter;
import com.garbelix.spreadnews.adapter.base.BaseViewHolder;
import com.garbelix.spreadnews.bean.FriendBean;
import com.garbelix.spreadnews.bean.UserInfoBean;
import com.garbelix.spreadnews.databinding.ActivityInviteBinding;
import com.garbelix.spreadnews.databinding.InviteHeaderBinding;
import com.garbelix.spreadnews.databinding.ItemInviteFriendBinding;
import com.garbelix.spreadnews.http.RetrofitService;
import com.garbelix.spreadnews.http.observer.HttpObserver;
import com.garbelix.spreadnews.presenter.Presenter;
import com.garbelix.spreadnews.ui.BaseActivity;
import com.garbelix.spreadnews.util.FastJSONParser;
import com.garbelix.spreadnews.util.LoadImageUtil;
import com.garbelix.spreadnews.util.ShareUtil;
import com.garbelix.spreadnews.widget.dialog.ShareDialog;
import com.garbelix.spreadnews.widget.view.MarqueeTextView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the ShareDialog.ShareCallback methods getShareInfo, shareSuccess and shareFail, and
 * also calls all three itself from its own click and ShareSDK handlers.
 */
public class InviteActivity extends BaseActivity<ActivityInviteBinding, Presenter> implements ShareDialog.ShareCallback {

    /**
     * Next friend page to request, starting at 1; it advances only inside the success callback, so
     * a failed request leaves the same page to be asked for on the next load-more.
     */
    int page = 1;
    /**
     * Backing list handed to FriendAdapter when the adapter is built in initRecyclerView.
     */
    private List<FriendBean> friendList;
    private FriendAdapter friendAdapter;
    /**
     * Binding of the list header, created in initHeader; the friend-count label and the message
     * flipper are written through it from network callbacks.
     */
    private InviteHeaderBinding headerBinding;


    @Override
    protected void initViewAndData() {
        // With no stored user the screen opens LoginActivity and finishes here, skipping every
        // setup step below.
        if (UserInfoBean.loadUser() == null) {
            startActivityAndFinish(LoginActivity.class);
            return;
        }
        bindClickListeners();
        // Must come before the two loads, because it creates friendAdapter and headerBinding,
        // which their success callbacks use.
        initRecyclerView();
        loadFriends();

        loadTopMessages();
    }

    private void loadTopMessages() {
        RetrofitService.getInstance().getTopMessage()
                .subscribe(new HttpObserver() {
                    @Override
                    public void addDispose(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The response is parsed as a JSON array of plain strings; each one
                        // becomes a MarqueeTextView child of the flipper, so the flipper cycles
                        // through the messages in response order.
                        List<String> beanList = FastJSONParser.getBeanList(result, String.class);
                        for (int i = 0; i < beanList.size(); i++) {
                            MarqueeTextView tv = new MarqueeTextView(InviteActivity.this);
                            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            tv.setSingleLine();
                            // A repeat limit of Integer.MAX_VALUE keeps the marquee scrolling for
                            // as long as the view is shown.
                            tv.setMarqueeRepeatLimit(Integer.MAX_VALUE);
                            tv.setText(beanList.get(i));
                            tv.setTextColor(Color.WHITE);
                            tv.setSingleLine();
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_invite_alarm);
                            // setCompoundDrawables draws nothing unless the drawable has bounds,
                            // so they are set from its intrinsic size before it is placed on the
                            // left.
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            tv.setCompoundDrawables(drawable, null, null, null);
                            headerBinding.vpInfo.addView(tv);
                        }
                        // Flipping starts only after every message view has been added.
                        headerBinding.vpInfo.startFlipping();
                    }
                });
    }

    private void bindClickListeners() {
        // Each of these layouts reports its clicks to this activity, and onViewClick then picks
        // the share platform by view id.
        contentBinding.qqLayout.setOnClickListener(this);
        contentBinding.wechatLayout.setOnClickListener(this);
        contentBinding.wechatCircleLayout.setOnClickListener(this);
    }

    private void loadFriends() {
        RetrofitService.getInstance().getFriend(page)
                .subscribe(new HttpObserver() {
                    @Override
                    public void addDispose(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The response object carries total, which is shown in the header label (a
                        // total of 12 ends the label with "(12)"), and friend, an array parsed
                        // into FriendBean rows.
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        int total = jsonObject.getInteger("total");
                        headerBinding.tvFriend.setText("我的好友(" + total + ")");
                        List<FriendBean> beanList = FastJSONParser.getBeanList(jsonObject.getString("friend"), FriendBean.class);
                        // setPageData gets the page that was just requested, and page moves on
                        // only afterwards; for example, the first success passes 1 and leaves page
                        // at 2 for the next load-more.
                        friendAdapter.setPageData(beanList, page);
                        page++;
                    }
                });
    }

    private void initRecyclerView() {
        baseBinding.includeToolbar.tvTitle.setText("邀请好友");
        friendList = new ArrayList<>();
        friendAdapter = new FriendAdapter(R.layout.item_invite_friend, friendList);
        contentBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentBinding.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        contentBinding.recyclerView.setHasFixedSize(true);
        friendAdapter.setHasStableIds(true);
        // The adapter is attached to the RecyclerView here, and load-more and the header are
        // hooked to that same view.
        friendAdapter.bindToRecyclerView(contentBinding.recyclerView);

        // Every load-more request re-enters loadFriends, which reads the current value of page.
        friendAdapter.setOnLoadMoreListener(() -> loadFriends(), contentBinding.recyclerView);

        // Row clicks are accepted but their handler does nothing.
        friendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // The header is created last, so headerBinding stays null until this call returns.
        initHeader();
    }

    @Override
    protected void onViewClick(View view) {
        // Each platform button passes its ShareSDK platform name and a fixed numeric share type;
        // the type is only used again when shareSuccess reports it to the server.
        switch (view.getId()) {
            case R.id.btnInvite:
                showShareDialog();
                break;
            case R.id.llQQ:
                getShareInfo(QQ.NAME, 4);
                break;
            case R.id.llWX:
                getShareInfo(Wechat.NAME, 1);
                break;
            case R.id.llWXCircle:
                getShareInfo(WechatMoments.NAME, 3);
                break;
        }
    }

    private void showShareDialog() {
        // Looks up the dialog by its tag first, so repeated taps do not open a second dialog while
        // one is already attached.
        ShareDialog shareDialog = (ShareDialog) getSupportFragmentManager().findFragmentByTag("share");
        if (shareDialog == null) {
            shareDialog = new ShareDialog();
            shareDialog.show(getSupportFragmentManager(), "share");
        }

    }

    private void initHeader() {
        // Inflated without a parent, because the adapter decides where the header view is placed.
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.item_invite_header, null, false);
        friendAdapter.addHeaderView(headerBinding.getRoot());
        friendAdapter.setHeaderAndEmpty(true);
        // The invite button sits in the header, so its click is bound here rather than in
        // bindClickListeners; it leads to showShareDialog.
        headerBinding.btnInvite.setOnClickListener(this);
    }

    @Override
    public void shareSuccess(int shareType) {
        // The report's response is ignored; the observer only lets the activity track the
        // request's Disposable.
        HttpObserver observer = new HttpObserver() {
            @Override
            public void addDispose(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(String result) {

            }
        };
        // Reports the completed share with the platform's share type; the first argument is always
        // 1.
        RetrofitService.getInstance().inviteCallback(1, shareType).subscribe(observer);
        // dismissAllowingStateLoss lets the dialog close even if the activity has already saved
        // its state, which can be the case when the share result comes back from another app.
        ShareDialog shareDialog = (ShareDialog) getSupportFragmentManager().findFragmentByTag("share");
        if (shareDialog != null) {
            shareDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void shareFail() {
        // A failed or cancelled share only closes the dialog; nothing is reported to the server.
        ShareDialog shareDialog = (ShareDialog) getSupportFragmentManager().findFragmentByTag("share");
        if (shareDialog != null) {
            shareDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void getShareInfo(String platformName, int shareType) {
        // The invite payload must arrive first, because both sharing paths need its url field.
        HttpObserver observer = new HttpObserver() {
            @Override
            public void addDispose(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                String url = jsonObject.getString("url");
                //分享结束后再回调: 成功才上报, 取消或失败只关闭弹窗
                ShareSDK.getPlatform(platformName).setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                        shareSuccess(shareType);
                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable throwable) {
                        shareFail();
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        shareFail();
                    }
                });
                // The SMS platform gets a text message that contains the URL; every other platform
                // name gets an image built from the template and the URL.
                if (ShortMessage.NAME.equals(platformName)) {
                    shareSms(url);
                } else {
                    shareInviteImage(url, platformName, shareType);
                }
            }
        };
        RetrofitService.getInstance().getInvite().subscribe(observer);
    }

    /**
     * Sends a title and a text with the invite URL appended; the listener set in getShareInfo
     * receives the result.
     */
    private void shareSms(String url) {
        Platform platform = ShareSDK.getPlatform(ShortMessage.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle("有人@了你");
        shareParams.setText("好玩又好赚的App：" + url);
        platform.share(shareParams);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any loading dialog is closed whenever the screen is paused, for example when a share
        // opens another app.
        dismissLoadingDialog();
    }

    @SuppressLint("CheckResult")
    public void shareInviteImage(String url, String platformName, int shareType) {
        UserInfoBean.loadUser();
        // The template is decoded from resources, and a mutable RGB_565 copy (two bytes per pixel)
        // is what gets passed on, so it can be drawn on.
        Bitmap template = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_invite_template1);
        Bitmap copy = template.copy(Bitmap.Config.RGB_565, true);

        // getInviteImage takes the bitmap and the URL and returns a path, which is then shared as
        // a local image file.
        String inviteImagePath = ShareUtil.getInviteImage(copy, url);

        shareImageToPlatform(inviteImagePath, platformName, shareType);

    }


    private void shareImageToPlatform(String imagePath, String platformName, int shareType) {
        Platform platform = ShareSDK.getPlatform(platformName);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // An image-only share: only the share type and the local image path are set.
        shareParams.setShareType(Platform.SHARE_IMAGE);
        shareParams.setImagePath(imagePath);
        platform.share(shareParams);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected Presenter createPresenter() {
        // There is no presenter; this screen calls RetrofitService directly.
        return null;
    }

    /**
     * Row adapter for one friend: join date, reward state, nickname and a circular avatar.
     */
    class FriendAdapter extends BaseSingleItemAdapter<FriendBean> {


        public FriendAdapter(int layoutResId, @Nullable List<FriendBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FriendBean item) {
            ((ItemInviteFriendBinding) helper.getBinding()).tvDate.setText(item.getCreated_at());
            // A positive balance shows "+" and the amount in white (a balance of 5 shows "+5");
            // zero or a negative balance shows the in-progress label in yellow 0xFFF6D51C.
            if (item.getBalance()>0) {
                ((ItemInviteFriendBinding) helper.getBinding()).tvReward.setText("+" + item.getBalance());
                ((ItemInviteFriendBinding) helper.getBinding()).tvReward.setTextColor(Color.WHITE);
            } else {
                ((ItemInviteFriendBinding) helper.getBinding()).tvReward.setText("任务进行中");
                ((ItemInviteFriendBinding) helper.getBinding()).tvReward.setTextColor(0xFFF6D51C);
            }
            ((ItemInviteFriendBinding) helper.getBinding()).tvName.setText(item.getNickname());
            // The avatar URL is loaded into the row's image view with circular cropping.
            LoadImageUtil.loadImageUrlCircle(((ItemInviteFriendBinding) helper.getBinding()).ivAvatar, item.getAvatar());
        }
    }
}
