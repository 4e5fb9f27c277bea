/*
 * Empty implementations of NetCallback's start, success, cancel and failure callbacks, so
 * subclasses override only what they need.
 */
package com.evrovan.feedads.data.net;

public class NetCallbackAdapter implements NetCallback {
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
