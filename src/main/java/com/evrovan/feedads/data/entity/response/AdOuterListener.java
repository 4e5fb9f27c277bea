/*
 * Callback pair through which a loader reports one ad request's outcome.
 */
package com.evrovan.feedads.data.entity.response;

public interface AdOuterListener {
    void onGetAdSucc();
    void onGetAdFailed(Exception exception);
}
