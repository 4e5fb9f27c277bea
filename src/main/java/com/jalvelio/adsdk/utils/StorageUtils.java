/*
 * Resolves the download folder under whichever cache root is available.
 */
package com.jalvelio.adsdk.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * 下载apk的目录（已创建）：外部缓存目录，没有时用内部缓存目录；两处都在安装用FileProvider的路径里
     */
    public static File getDiskCacheDir(Context context) {
        File cache = context.getExternalCacheDir();
        File dir = new File(cache != null ? cache : context.getCacheDir(), "adsdk_download");
        // The result of mkdirs is ignored, and a folder that already exists is returned as it is.
        dir.mkdirs();
        return dir;
    }
}
