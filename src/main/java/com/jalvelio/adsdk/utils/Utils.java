/*
 * Starts an installed app through its launch intent, and builds the view intent that hands a
 * downloaded apk to the system installer.
 */
package com.jalvelio.adsdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;

public class Utils {

    /**
     * 启动已安装的应用，未安装时什么也不做
     */
    public static void openApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        // NEW_TASK is needed when the context is not an Activity, for example the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装下载目录里的 name.apk；Android 7起经FileProvider（见AndroidManifest）交出content地址
     */
    public static Intent getInstallIntent(Context context, String name) {
        // The file must be where StorageUtils places downloads, named as the given name plus
        // ".apk".
        File apk = new File(StorageUtils.getDiskCacheDir(context), name + ".apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(apk);
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            // The installer needs this read permission to open the content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }
}
