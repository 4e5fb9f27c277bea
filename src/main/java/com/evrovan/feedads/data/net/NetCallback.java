/*
 * Outcome callbacks for one request; HttpUtil delivers only onSuccess or onFailure, on the main
 * thread.
 */
package com.evrovan.feedads.data.net;

public interface NetCallback {
    void onStart();
    void onSuccess(String result);
    void onCancel();
    void onFailure();
}
