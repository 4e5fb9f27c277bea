/*
 * Shows a reward dialog whose title and button text come from the arguments. It reports the close
 * button and the action button to a RedBagListener taken from the host context.
 */
package com.garbelix.spreadnews.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.databinding.RewardDialogBinding;
import com.garbelix.spreadnews.util.StringUtils;

/**
 * 红包的dialog,param传入两个参数:标题,按钮内容
 */

public class RedBagDialog extends BaseDialog<RewardDialogBinding> {

    RedBagListener mRedBagListener;

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_reward;
    }


    @Override
    protected void init() {
        Bundle bundle = getArguments();
        // The bundle is read with no null check, so this dialog has to be created with arguments.
        String title = bundle.getString("title");
        String button = bundle.getString("button");

        // An empty or missing value keeps the text from the layout.
        if (!StringUtils.isEmpty(title))
            mBind.title.setText(title);

        if (!StringUtils.isEmpty(button))
            mBind.invite.setText(button);

        getDialog().setCancelable(false);
        // Outside touches do not close it, so the close and invite buttons are the intended ways
        // out.
        getDialog().setCanceledOnTouchOutside(false);

        // Close dismisses first and then calls onDismiss; invite calls receive first and dismisses
        // afterwards.
        mBind.close.setOnClickListener(v -> {
            dismiss();
            if (null != mRedBagListener) {
                mRedBagListener.onDismiss();
            }
        });

        mBind.invite.setOnClickListener(v -> {
            if (null != mRedBagListener) {
                mRedBagListener.receive(this);
            }
            dismiss();
        });
    }

    public interface RedBagListener {
        void receive(DialogFragment dialog);
        void onDismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RedBagListener) {
            mRedBagListener = (RedBagListener) context;
        }
    }
}
