/*
 * Converts dp to pixels, rounding to the nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
 */
package com.garbelix.spreadnews.util;

import android.content.Context;

public class ConvertUtils {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
