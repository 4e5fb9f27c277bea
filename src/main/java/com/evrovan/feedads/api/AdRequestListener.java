/*
 * Callback for one ad request: the delivered AdData, or the exception on failure.
 */
package com.evrovan.feedads.api;

public interface AdRequestListener {
    void onSuccess(AdData data);
    void onFailed(Exception e);
}
