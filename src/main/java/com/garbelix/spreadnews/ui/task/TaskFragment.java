/*
 * Task centre tab showing a seven-day sign-in strip and a list of tasks. Loading and signing go
 * through a SignPresenter, and the public methods near the end render the results. showSignInfo
 * fills the day cells and summary, onSignFinished or onSignFailed make the sign button clickable
 * again, and showTasks or showTaskListError feed the adapter. Sign data and tasks are requested
 * when the view is built and again each time the fragment becomes visible. Tapping a task whose
 * status is 0 runs an action chosen by its code, and a completed WeChat share is reported to the
 * server.
 */
package com.garbelix.spreadnews.ui.task;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.adapter.TaskAdapter;
import com.garbelix.spreadnews.bean.SignBean;
import com.garbelix.spreadnews.bean.TaskBean;
import com.garbelix.spreadnews.bean.UserInfoBean;
import com.garbelix.spreadnews.databinding.FragmentTaskBinding;
import com.garbelix.spreadnews.databinding.IncludeToolbarBinding;
import com.garbelix.spreadnews.http.RetrofitService;
import com.garbelix.spreadnews.http.observer.HttpObserver;
import com.garbelix.spreadnews.presenter.Presenter;
import com.garbelix.spreadnews.presenter.SignPresenter;
import com.garbelix.spreadnews.ui.BaseFragment;
import com.garbelix.spreadnews.ui.MainActivity;
import com.garbelix.spreadnews.ui.activity.InviteActivity;
import com.garbelix.spreadnews.ui.activity.LoginActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskFragment extends BaseFragment {
    private TaskAdapter taskAdapter;

    @Override
    protected Presenter createPresenter() {
        // Every cast to SignPresenter in this class relies on newPresenter returning one.
        return newPresenter();
    }

    @Override
    protected void initView() {
        loadSignInfo();
        setupSignButton();
        // Must run before refreshTasks, which calls into taskAdapter.
        setupRecyclerView();
        refreshTasks();
    }

    private void setupRecyclerView() {
        taskAdapter = new TaskAdapter(new ArrayList<>());
        // 绑定RecyclerView和布局管理器
        ((FragmentTaskBinding) binding).rv.setLayoutManager(
                new LinearLayoutManager(context));
        // 取消边界滚动效果
        ((FragmentTaskBinding) binding).rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ((FragmentTaskBinding) binding).rv.setHasFixedSize(true);
        ((FragmentTaskBinding) binding).rv.setNestedScrollingEnabled(false);

        taskAdapter.setHasStableIds(true);
        taskAdapter.bindToRecyclerView(((FragmentTaskBinding) binding).rv);
        taskAdapter.setOnItemClickListener((adapter, view, position) -> {
            TaskBean taskBean = taskAdapter.getItem(position);
            // Only tasks with status 0 react to taps; others are ignored.
            if(taskBean.getStatus() == 0)
                handleTaskAction(taskBean.getAction());
        });
        // The reload click on the error view requests the task list again.
        taskAdapter.setOnReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshTasks();
            }
        });
    }

    /**
     * 根据任务类型执行对应操作
     */
    private void handleTaskAction(int action) {
        // Codes: 1 launches a WeChat mini program, 2 switches MainActivity to tab 0, 3 shares to
        // WeChat, 4 opens the invite screen; any other code does nothing.
        switch (action) {
            case 1:
                launchMiniProgram();
                break;

            case 2:
                ((MainActivity)this.getActivity()).selectTab(0);
                break;

            case 3:
                shareToWechat();
                break;

            case 4:
                openActivity(InviteActivity.class);
                break;
        }
    }

    private void launchMiniProgram() {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_USER_NAME";
        req.path = "/pages/homepage/homepage";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    private void shareToWechat() {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();

        shareParams.setShareType(11);
        shareParams.setImageUrl("http://cdn.example/miniapp/share_image_template1.png");
        shareParams.setTitle("哈哈哈，太好玩儿了！");
        shareParams.setUrl("http://www.baidu.com");
        shareParams.setText("哈哈哈，太好玩儿了！");

        // Only a completed share is reported, through inviteCallback(2, 1); errors and cancels are
        // ignored.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                RetrofitService.getInstance().inviteCallback(2, 1).subscribe(new HttpObserver() {
                    @Override
                    public void addDispose(Disposable disposable) {
                        TaskFragment.this.addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(String s) {

                    }
                });
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int action) {

            }
        });

        platform.share(shareParams);
    }

    private void refreshTasks() {
        // The loading view stays until showTasks or showTaskListError replaces it.
        taskAdapter.showLoadingView();
        ((SignPresenter)getPresenter()).loadTaskList();
    }

    private void showTitleBar() {
        // Assumes the fragment is hosted by MainActivity; it shows that activity's shared toolbar,
        // hides the back icon and sets the title.
        IncludeToolbarBinding toolbarBinding = ((MainActivity) context).getToolbarBinding();
        toolbarBinding.getRoot().setVisibility(View.VISIBLE);
        toolbarBinding.ivBack.setVisibility(View.INVISIBLE);
        toolbarBinding.tvTitle.setText("任务中心");
    }

    @Override
    protected void onVisible() {
        showTitleBar();
        // Both loads repeat on every visibility change, so the strip and list reflect changes made
        // on other screens.
        loadSignInfo();
        ((SignPresenter)getPresenter()).loadTaskList();
    }

    private void setupSignButton() {
        // A null user means not logged in, so the label invites the user to log in instead of
        // offering sign-in.
        if (UserInfoBean.loadUser() == null)
            ((FragmentTaskBinding) binding).tvSign.setText("点击登录，领取金币");
        else
            ((FragmentTaskBinding) binding).tvSign.setText("签到");
        ((FragmentTaskBinding) binding).tvSign.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.tvSign) {
            if (UserInfoBean.loadUser() == null) {
                openActivity(LoginActivity.class);
                return;
            }

            // The label doubles as state: once it reads 继续赚金币, a tap opens the invite screen
            // instead of signing again.
            if ("继续赚金币".equals(((FragmentTaskBinding) binding).tvSign.getText())) {
                openActivity(InviteActivity.class);
                return;
            }

            startSign();
        }
    }

    /**
     * The button stays unclickable until onSignFinished or onSignFailed restores it, so a second
     * sign request cannot start while one is pending.
     */
    private void startSign() {
        ((FragmentTaskBinding) binding).tvSign.setClickable(false);
        ((SignPresenter)getPresenter()).sign();
    }

    private void loadSignInfo() {
        ((SignPresenter)getPresenter()).loadSignData();
    }

    protected SignPresenter newPresenter() {
        return new SignPresenter();
    }

    /**
     * 签到信息
     * @param signedDays 已签到天数
     * @param signs 签到列表
     * @param status 为1时按钮显示“继续赚金币”
     */
    public void showSignInfo(int signedDays, List<SignBean> signs, int status) {
        FragmentTaskBinding taskBinding = (FragmentTaskBinding) binding;
        // There are seven day cells, so signs may hold at most seven entries; an eighth would
        // overrun the array.
        View[] views = {taskBinding.includeDay1, taskBinding.includeDay2, taskBinding.includeDay3,
                taskBinding.includeDay4, taskBinding.includeDay5, taskBinding.includeDay6, taskBinding.includeDay7};

        int totalCoin = 0;
        for(int i = 0; i < signs.size(); i++) {
            SignBean signBean = signs.get(i);
            ImageView ivCoin = views[i].findViewById(R.id.ivCoin);
            TextView tvValue = views[i].findViewById(R.id.tvValue);
            ivCoin.setVisibility(View.VISIBLE);
            tvValue.setText(""+signBean.getBalance());

            // Days before signedDays are drawn as signed and summed. With signedDays 2 and
            // balances 10, 20, 30, the first two cells show +10 and +20 and totalCoin is 30, while
            // the third shows 30.
            if (i < signedDays) {
                views[i].setBackgroundResource(R.drawable.shape_signed_bg);
                ivCoin.setImageResource(R.mipmap.icon_sign_right);
                tvValue.setText("+"+signBean.getBalance());
                totalCoin += signBean.getBalance();
            }
        }

        // With no days signed the summary quotes the first day's reward, so signs must not be
        // empty here.
        if (signedDays == 0) {
            String content = "今日签到可获得：" + signs.get(0).getBalance() + "金币";
            SpannableStringBuilder ssb = new SpannableStringBuilder(content);

            // i sits just after the full-width colon and j at 金, so the span colours the number
            // between them; the ImageSpan then replaces the two characters 金币 with the coin icon.
            int i = content.indexOf("：") + 1;
            int j = content.indexOf("金");
            ssb.setSpan(new ForegroundColorSpan(0xFFFF3132), i, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.setSpan(new ImageSpan(context, R.mipmap.icon_gold_coin), j, j + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            taskBinding.tvInfo.setText(ssb);
        } else {

            String content = "本轮已累计签到" + signedDays + "天，获得：" + totalCoin + "金币";
            SpannableStringBuilder ssb = new SpannableStringBuilder(content);

            int i = content.indexOf("：") + 1;
            int j = content.indexOf("金");
            ssb.setSpan(new ForegroundColorSpan(0xFFFF3132), i, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The prefix 本轮已累计签到 is seven characters long, so this colours index 7, the first
            // digit of signedDays; in 本轮已累计签到3天，获得：30金币 it is the 3.
            ssb.setSpan(new ForegroundColorSpan(0xFFFF3132), 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ImageSpan(context, R.mipmap.icon_gold_coin), j, j + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            taskBinding.tvInfo.setText(ssb);
        }

        // Status 1 switches the label to 继续赚金币; other values leave the current label.
        if (status == 1)
            taskBinding.tvSign.setText("继续赚金币");
    }

    public void onSignFinished(int coin) {
        ((FragmentTaskBinding) binding).tvSign.setClickable(true);
        ((FragmentTaskBinding) binding).tvSign.setText("继续赚金币");
        // Reloading after a successful sign refreshes the strip so it includes the new day.
        loadSignInfo();
    }

    public void onSignFailed() {
        ((FragmentTaskBinding) binding).tvSign.setClickable(true);
    }

    public void showTasks(List<TaskBean> tasks) {
        taskAdapter.setPageData(tasks, 1);
    }

    public void showTaskListError() {
        taskAdapter.showErrorView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task;
    }
}
