/*
 * Hands out view ids from one process-wide atomic counter, using compare-and-set so that
 * concurrent callers never receive the same value.
 */
package com.jalvelio.adsdk.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdUtils {

    private static final AtomicInteger nextViewId = new AtomicInteger(1);

    public static int generateViewId() {
        for (; ; ) {
            final int result = nextViewId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the
            // range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            } // Roll over to 1, not 0.
            // A failed swap means another thread moved first, so the loop rereads; at 0x00FFFFFF
            // the caller gets that value and the counter wraps to 1.
            if (nextViewId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
