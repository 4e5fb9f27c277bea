package com.jalvelio.adsdk.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "adsdk";

    // String.valueOf keeps null messages (a missing url) from reaching Log.i
    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
