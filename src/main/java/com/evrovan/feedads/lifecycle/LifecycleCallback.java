/*
 * Lifecycle listener that receives start, stop and end-of-scope empty events.
 */
package com.evrovan.feedads.lifecycle;

public interface LifecycleCallback extends OnEmptyListener{
    void onStart();
    void onStop();
}
