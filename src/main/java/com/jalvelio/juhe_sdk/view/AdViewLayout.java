/*
 * Holds a close button beside whatever ad view is added to it. setCloceBtn and updateRation both
 * re-place the button, and updateInterface stores the adapter and the callback that close uses
 * later. Closing before updateInterface has been called only hides the layout.
 */
package com.jalvelio.juhe_sdk.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.manager.AdViewManager;
import com.jalvelio.juhe_sdk.model.AdModel;

/**
 * 横幅广告容器：放置平台广告视图，可带关闭按钮。关闭后隐藏容器、停止该广告位的轮换并回调 onAdClose。
 */
public class AdViewLayout extends RelativeLayout {

    private final AdViewManager adViewManager;
    private final Button closeBtn;
    private boolean showCloseBtn;
    private AdModel adModel;
    private AdViewAdapter adapter;
    private AdViewManager.AdInnerCallBack callBack;

    public AdViewLayout(Context context, AdViewManager adViewManager) {
        super(context);
        this.adViewManager = adViewManager;
        closeBtn = new Button(context);
        closeBtn.setText("Close");
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /**
     * Can be called at any time; the button is added or removed right away.
     */
    public void setCloceBtn(boolean show) {
        showCloseBtn = show;
        updateCloseBtn();
    }

    /**
     * 记下当前展示的平台配置；填充视图会清空子视图，关闭按钮在此重新放回右上角
     */
    public void updateRation(AdModel adModel) {
        this.adModel = adModel;
        updateCloseBtn();
    }

    public void updateInterface(AdViewAdapter adapter, AdViewManager.AdInnerCallBack callBack) {
        this.adapter = adapter;
        this.callBack = callBack;
    }

    private void updateCloseBtn() {
        // Removing first stops the button being added twice, which would throw because a view can
        // have only one parent.
        removeView(closeBtn);
        if (showCloseBtn) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_TOP);
            params.addRule(ALIGN_PARENT_RIGHT);
            // Added after the current children, so it draws above them.
            addView(closeBtn, params);
        }
    }

    private void close() {
        setVisibility(GONE);
        if (adapter != null) {
            adapter.setBannerStop(true);
            adapter.clean();
        }
        // The callback needs both a stored callback and a model; without either one, closing only
        // hides the view and stops the adapter.
        if (callBack != null && adModel != null) {
            callBack.onAdClosed(adViewManager, adModel, adModel.getKeySuffix());
        }
    }
}
