/*
 * Lists sharing channels in a three-column grid and runs the share through ShareSDK once the host
 * has prepared the content. A click on a channel asks the host ShareCallback to show a loader and
 * fetch share data for that platform name and place. The host then calls showShare with a
 * ShareInfoBean, which fills the share params and reports success or failure back through the same
 * callback. The face-to-face item opens QRActivity instead. When the "id" argument is missing, the
 * QR and SMS items are added to the list.
 */
package com.garbelix.spreadnews.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garbelix.spreadnews.App;
import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.adapter.ShareAdapter;
import com.garbelix.spreadnews.bean.ShareBean;
import com.garbelix.spreadnews.bean.ShareInfoBean;
import com.garbelix.spreadnews.databinding.ShareDialogBinding;
import com.garbelix.spreadnews.ui.activity.QRActivity;
import com.garbelix.spreadnews.util.ArrayUtils;
import com.garbelix.spreadnews.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareDialog extends BaseDialog<ShareDialogBinding> {

    private ShareAdapter mAdapter;
    /**
     * Taken from the host in onAttach and cleared in onDestroy; while it is null, channel clicks
     * and share results do nothing.
     */
    ShareCallback mShareCallback;
    /**
     * A non-empty id drops the face-to-face and SMS items from the list.
     */
    String newsID;
    @Override
    protected int getLayoutID() {
        return R.layout.dialog_share;
    }

    public interface ShareCallback {
        //回调分享的平台名
        void getShareInfo(String platform,int place);

        void showLoadingDialog();

        void shareSuccess(int place);

        void shareFail();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ShareCallback) {
            // The check is on context but the cast is on mActivity, which BaseDialog.onAttach has
            // just set to the same object.
            mShareCallback = (ShareCallback) mActivity;
        }
    }

    /**
     * Same window setup as BaseDialog.setupWindow minus the status bar and FLAG_DIM_BEHIND steps.
     */
    @Override
    protected void setupWindow() {
        //去掉标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.dialog_anim);

        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes(); //获取原有的布局属性
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(lp); //给原有的布局属性设置上面的属性
    }

    @Override
    protected void init() {
        Bundle bundle = getArguments();
        if (bundle != null){
            newsID = bundle.getString("id");
            String title = bundle.getString("title");
            if (!StringUtils.isEmpty(title))
                mBind.title.setText(title);
        }
        //分享渠道
        ShareBean qq = new ShareBean(R.mipmap.icon_share_qq, "QQ好友", QQ.NAME,4);
        ShareBean qzone = new ShareBean(R.mipmap.icon_share_qzone, "QQ空间", QZone.NAME,5);
        ShareBean weixin = new ShareBean(R.mipmap.icon_share_wx, "微信好友", Wechat.NAME,1);
        ShareBean pengyouquan = new ShareBean(R.mipmap.icon_share_wxcircle, "微信朋友圈", WechatMoments.NAME,3);
        ShareBean duanxin = new ShareBean(R.mipmap.icon_share_message, "短信邀请", ShortMessage.NAME,6);
        ShareBean face = new ShareBean(R.mipmap.icon_share_face,"面对面邀请","qrcode",6);
        List<ShareBean> list = new ArrayList<>();
        // With no id the order is Wechat, WechatMoments, face, QQ, QZone, ShortMessage, which is
        // six items in two rows of three. With an id it is Wechat, WechatMoments, QQ, QZone.
        list.add(weixin);
        list.add(pengyouquan);
        if (StringUtils.isEmpty(newsID)){
            list.add(face);
        }
        list.add(qq);
        list.add(qzone);
        if (StringUtils.isEmpty(newsID))
        list.add(duanxin);

        GridLayoutManager manager = new GridLayoutManager(mActivity,3);
        mAdapter = new ShareAdapter(R.layout.item_share,list);
        mBind.list.setLayoutManager(manager);
        mBind.list.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ShareBean bean = mAdapter.getData().get(position);
            // The "qrcode" item starts QRActivity directly and skips the callback, so no loader is
            // shown for it.
            if ("qrcode".equals(bean.getPlatform())){
                //面对面邀请
                Intent intent = new Intent(getContext(),QRActivity.class);
                getContext().startActivity(intent);
                return;
            }
            if (mShareCallback!=null){
                mShareCallback.showLoadingDialog();
                mShareCallback.getShareInfo(bean.getPlatform(),bean.getPlace());
            }

        });

        mBind.close.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });

    }

    /**
     * Called by the host after getShareInfo; the platform is looked up by the bean's name, so that
     * name must be a ShareSDK platform name.
     */
    public void showShare(ShareInfoBean shareInfoBean) {
        Platform platform = ShareSDK.getPlatform(shareInfoBean.getPlatform());
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(shareInfoBean.getTitle());
        params.setText(shareInfoBean.getTitle());
        // Uses the first image URL when the bean has any, else the app logo decoded from
        // resources.
        if (!ArrayUtils.isEmpty(shareInfoBean.getImg()))
            params.setImageUrl(shareInfoBean.getImg().get(0));
        else
            params.setImageData(BitmapFactory.decodeResource(App.getContext().getResources(), R.mipmap.icon_logo));
        params.setShareType(4);

        // QQ and QZone take the link as title URL, site and site URL, while Wechat and
        // WechatMoments take it as the url. Other platforms, such as ShortMessage, get only the
        // title, text and image.
        if (QQ.NAME.equals(shareInfoBean.getPlatform()) || QZone.NAME.equals(shareInfoBean.getPlatform())) {
            params.setTitleUrl(shareInfoBean.getUrl());
            params.setSite(shareInfoBean.getUrl());
            params.setSiteUrl(shareInfoBean.getUrl());
        } else if (Wechat.NAME.equals(shareInfoBean.getPlatform()) || WechatMoments.NAME.equals(shareInfoBean.getPlatform())) {
            params.setUrl(shareInfoBean.getUrl());
        }

        // Success reports the bean's place; errors and cancels both lead to shareFail.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                if (mShareCallback!=null){
                    mShareCallback.shareSuccess(shareInfoBean.getPlace());
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                if (mShareCallback!=null) mShareCallback.shareFail();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                if (mShareCallback!=null){
                    mShareCallback.shareFail();
                }
            }
        });
        platform.share(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once the callback is cleared, SDK results that arrive after destruction are ignored.
        mShareCallback = null;
    }
}
