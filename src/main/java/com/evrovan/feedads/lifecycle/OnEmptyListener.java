/*
 * Listener for the end of a lifecycle scope, per fragment or global.
 */
package com.evrovan.feedads.lifecycle;

public interface OnEmptyListener{
    void onEmpty();
}
