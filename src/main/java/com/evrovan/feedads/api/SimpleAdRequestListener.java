/*
 * Empty AdRequestListener, so callers override only the callback they need.
 */
package com.evrovan.feedads.api;

public class SimpleAdRequestListener implements AdRequestListener {
    @Override
    public void onSuccess(AdData data) {
    }

    @Override
    public void onFailed(Exception e) {
    }
}
