/*
 * Shows a QR code for the invite link: on start it requests the invite data, reads the "url" field
 * from the JSON result and encodes it into a square bitmap on the image view. The request's
 * Disposable is registered through addDisposable in the base activity.
 */
package com.garbelix.spreadnews.ui.activity;

import com.alibaba.fastjson.JSONObject;
import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.databinding.ActivityQrBinding;
import com.garbelix.spreadnews.http.RetrofitService;
import com.garbelix.spreadnews.http.observer.HttpObserver;
import com.garbelix.spreadnews.presenter.Presenter;
import com.garbelix.spreadnews.ui.BaseActivity;
import com.google.zxing.Encoder;

import io.reactivex.disposables.Disposable;

/**
 * 面对面邀请: 显示邀请链接的二维码
 */
public class QRActivity extends BaseActivity<ActivityQrBinding, Presenter> {

    @Override
    protected void initViewAndData() {
        baseBinding.includeToolbar.tvTitle.setText("面对面邀请");
        RetrofitService.getInstance().getInvite().subscribe(new HttpObserver() {
            @Override
            public void addDispose(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(String result) {
                // The side is two thirds of the screen width in pixels; for example, a screen 1080
                // px wide gives 720 px.
                int size = getResources().getDisplayMetrics().widthPixels * 2 / 3;
                contentBinding.qrImage.setImageBitmap(new Encoder.Builder()
                        .setOutputBitmapWidth(size)
                        .setOutputBitmapHeight(size)
                        .build()
                        .encode(JSONObject.parseObject(result).getString("url")));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr;
    }

    @Override
    protected Presenter createPresenter() {
        // No presenter, because this screen calls the service directly.
        return null;
    }
}
