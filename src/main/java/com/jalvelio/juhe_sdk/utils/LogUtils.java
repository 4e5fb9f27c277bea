/*
 * Logs under one fixed tag or a given tag; String.valueOf turns a null message into the text
 * "null".
 */
package com.jalvelio.juhe_sdk.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    private static final String TAG = "juhe_sdk";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
