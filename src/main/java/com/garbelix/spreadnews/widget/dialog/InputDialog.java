/*
 * Asks for one line of text, prefilled from the "content" argument, and reports it through a
 * ButtonListener taken from the host context. It keeps BaseDialog's full-screen window but makes
 * it focusable so the soft keyboard can open.
 */
package com.garbelix.spreadnews.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.WindowManager;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.databinding.InputDialogBinding;
import com.garbelix.spreadnews.util.StringUtils;
import com.garbelix.spreadnews.util.ToastUtils;

public class InputDialog extends BaseDialog<InputDialogBinding>{

    private ButtonListener mListener;

    @Override
    protected void setupWindow() {
        super.setupWindow();
        // Clearing these flags lets the input take focus and bring up the keyboard. ADJUST_RESIZE
        // shrinks the window above the keyboard, and STATE_HIDDEN keeps the keyboard closed when
        // the dialog opens.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public interface ButtonListener {
        /**
         * 点击左按钮的回调
         */
        void clickLeft(DialogFragment dialog);

        /**
         * 点击右按钮的回调
         */
        void clickRight(DialogFragment dialog,String result);

    }


    @Override
    protected void init() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            String content = bundle.getString("content");
            mBind.input.setText(content);
        }

        // The left button closes the dialog before the callback, and it fires whether or not the
        // text was changed.
        mBind.left.setOnClickListener(v -> {
            dismiss();
            if (mListener!=null){
                mListener.clickLeft(this);
            }
        });

        // With a listener, empty or whitespace-only input shows a toast and keeps the dialog open;
        // with no listener the dialog simply closes.
        mBind.right.setOnClickListener(v -> {
            if (mListener!=null){
                String result = mBind.input.getText().toString().trim();
                if (StringUtils.isEmpty(result)){
                    ToastUtils.show("昵称名字太短了~");
                    return;
                }
                mListener.clickRight(this,result);
            }
            dismiss();
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is the only source of the listener, so a host that does not implement
        // ButtonListener gets no result.
        if (context instanceof ButtonListener)
            mListener = (ButtonListener) context;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_intput;
    }
}
