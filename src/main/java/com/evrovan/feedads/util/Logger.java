/*
 * Thin wrappers over android.util.Log with one tag, at debug, info and error level. Messages go
 * through String.valueOf, so null is logged as "null".
 */
package com.evrovan.feedads.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "feedads";

    public static void log(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /**
     * Logs the exception message ("null" if it has none) together with the full stack trace.
     */
    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
