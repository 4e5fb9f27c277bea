/*
 * Help and feedback screen. Four entries open WebLinkActivity on a feedback page of the official
 * host, differing only in the p_type number 1 to 4. The fifth opens a single-choice dialog that
 * picks a server environment by index. That index is stored under DEV_HOST in SPUtils, and the
 * saved user token and user info are removed.
 */
package com.garbelix.spreadnews.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.databinding.ActivityHelpBinding;
import com.garbelix.spreadnews.http.HostType;
import com.garbelix.spreadnews.presenter.Presenter;
import com.garbelix.spreadnews.ui.BaseActivity;
import com.garbelix.spreadnews.util.SPUtils;

public class HelpActivity extends BaseActivity<ActivityHelpBinding, Presenter>{
    @Override
    protected void initViewAndData() {
        showContent();
        baseBinding.includeToolbar.tvTitle.setText("帮助与反馈");

        contentBinding.helpText1.setOnClickListener(this);
        contentBinding.helpText2.setOnClickListener(this);
        contentBinding.helpText3.setOnClickListener(this);
        contentBinding.helpText4.setOnClickListener(this);
        contentBinding.helpText5.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        String host = HostType.Official.getHost();
        // Built fresh on each click so the appended digit never stacks; the third entry yields
        // host + "feedback?p_type=3".
        StringBuffer url = new StringBuffer(host + "feedback?p_type=");
        Bundle bundle;

        switch (v.getId()) {
            case R.id.tvHelp1:
                bundle = new Bundle();
                bundle.putString("url", url.append("1").toString());
                openActivity(WebLinkActivity.class, bundle);
                break;

            case R.id.tvHelp2:
                bundle = new Bundle();
                bundle.putString("url", url.append("2").toString());
                openActivity(WebLinkActivity.class, bundle);
                break;

            case R.id.tvHelp3:
                bundle = new Bundle();
                bundle.putString("url", url.append("3").toString());
                openActivity(WebLinkActivity.class, bundle);
                break;

            case R.id.tvHelp4:
                bundle = new Bundle();
                bundle.putString("url", url.append("4").toString());
                openActivity(WebLinkActivity.class, bundle);
                break;

            case R.id.tvHelp5:
                final String[] items = { "开发环境", "测试环境", "正式环境", "马甲包环境"};
                // A theme id of 0 lets the builder take the dialog theme from the activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, 0);
                builder.setTitle("选择服务器");//设置标题
                builder.setIcon(R.mipmap.ic_launcher);//设置图标，图片id即可
                // -1 means no environment has been chosen yet, and the dialog then preselects
                // index 2, the third item.
                int hostType = SPUtils.getInstance().getInt("DEV_HOST", -1);//-1表示为空
                builder.setSingleChoiceItems(items,hostType==-1?2:hostType, (dialog, which) -> {//设置单选框
                    // Any tap on an item, even the one already checked, clears the saved login and
                    // stores the item's index 0 to 3 at once; the positive button only dismisses.
                    SPUtils.getInstance().remove("user_token");
                    SPUtils.getInstance().remove("user_info");
                    SPUtils.getInstance().putInt("DEV_HOST", which);
                });
                //设置正面按钮
                builder.setPositiveButton("确定",new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();//创建AlertDialog对象
                alertDialog.show();//显示对话框

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }
}
