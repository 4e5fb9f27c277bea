/*
 * Gives callers one cache directory path as a String; the null check below covers
 * getExternalCacheDir returning null even while storage reports mounted.
 */
package com.garbelix.spreadnews.util;

import android.content.Context;
import android.os.Environment;

public class SDCardUtils {

    /**
     * 缓存目录: SD卡可用时用外部缓存目录, 否则用内部缓存目录
     */
    public static String getDiskCacheDir(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && context.getExternalCacheDir() != null) {
            return context.getExternalCacheDir().getPath();
        }
        return context.getCacheDir().getPath();
    }
}
