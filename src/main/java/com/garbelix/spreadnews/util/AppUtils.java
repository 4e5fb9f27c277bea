/*
 * Static helpers that read the app's own package data from PackageManager (the channel meta-data
 * value, version name and version code) and start the install screen for an APK file. Failed
 * lookups are logged and return fallback values instead of throwing.
 */
package com.garbelix.spreadnews.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class AppUtils {

    /**
     * 渠道名（清单 meta-data UMENG_CHANNEL），没有时为空串
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data block and a missing key both fall through to the empty string.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf is used because the value may be stored as a number rather than a
                // string.
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Empty string when the package info can't be read.
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // -1 when the package info can't be read.
        return info == null ? -1 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 安装apk
     */
    public static void installApp(Context context, File file) {
        // The intent carries FLAG_ACTIVITY_NEW_TASK, so any Context can start it, not only an
        // Activity.
        context.startActivity(IntentUtils.getInstallAppIntent(context, file));
    }
}
