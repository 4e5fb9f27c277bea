package com.evrovan.feedads.data.net.netstatelistener;

import com.evrovan.feedads.data.net.NetCallback;

public class NetStateAdapter implements NetCallback {
    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFailure() {
    }
}
