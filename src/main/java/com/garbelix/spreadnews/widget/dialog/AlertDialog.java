/*
 * Shows a confirm-style dialog built from arguments: an optional image resource, HTML content,
 * texts for two buttons and a cancelable switch. BaseDialog inflates the layout and calls init,
 * which fills the views and wires both buttons to dismiss and then report to the listener. The
 * listener comes from setListener, or from the host context in onAttach when setListener was never
 * called. onDestroy drops it.
 */
package com.garbelix.spreadnews.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.databinding.AlertDialogBinding;
import com.garbelix.spreadnews.util.StringUtils;

/**
 * 通过Arguments传入:图片(image),内容(content),左边按钮内容(left),右边按钮内容(right),是否可取消(cancelable)
 */

public class AlertDialog extends BaseDialog<AlertDialogBinding> {

    public interface AlertListener {
        void clickLeft(AlertDialog dialog);
        void clickRight(AlertDialog dialog);
    }

    /**
     * Receives button clicks; while null, a click only dismisses.
     */
    private AlertListener mListener;
    /**
     * 标记,是不是通过setListener设置了该实现类
     * true 没有
     * false 设置了
     * 防止在onAttach中获取到新的实现类
     */
    boolean setFlag = true;

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_alert;
    }

    @Override
    protected void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int image = bundle.getInt("image");
            String content = bundle.getString("content");
            String left = bundle.getString("left");
            String right = bundle.getString("right");
            boolean cancelable = bundle.getBoolean("cancelable", true);//未传入时可取消
            // getInt returns 0 when no image is passed, and resource ids are positive, so the
            // image view then keeps its layout visibility.
            if (image > 0) {
                mBind.image.setVisibility(View.VISIBLE);
                mBind.image.setImageResource(image);
            }
            //设置是否可以返回键和点击外部消失
            setCancelable(cancelable);
            // Set on the Dialog as well, so a touch outside follows the same rule as the back key.
            getDialog().setCanceledOnTouchOutside(cancelable);
            if (!StringUtils.isEmpty(content))
                mBind.content.setText(Html.fromHtml(content));
            if (!StringUtils.isEmpty(left))
                mBind.left.setText(left);
            if (!StringUtils.isEmpty(right))
                mBind.right.setText(right);
        }
        // Both buttons dismiss first, allowing state loss so a click after the host saved its
        // state does not throw, then pass this dialog to the listener.
        mBind.left.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (mListener != null)
                mListener.clickLeft(this);
        });

        mBind.right.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (mListener != null)
                mListener.clickRight(this);
        });
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setListener(AlertListener listener) {
        mListener = listener;
        setFlag = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // setFlag stays true only until setListener runs, so a listener set before show is not
        // replaced by the host here.
        if (context instanceof AlertListener && setFlag) {
            mListener = (AlertListener) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mListener = null;
    }
}
