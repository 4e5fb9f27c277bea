/*
 * Returns a device identifier: ANDROID_ID when present, otherwise a random UUID created once and
 * kept in SPUtils storage, so later calls return the same value.
 */
package com.garbelix.spreadnews.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

    public static String getAndroidID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // null becomes the empty string, so callers only need to test for emptiness.
        return androidId == null ? "" : androidId;
    }

    /**
     * 设备唯一标识：ANDROID_ID，取不到时用首次生成并保存的UUID
     */
    public static String getUniqueID(Context context) {
        String id = getAndroidID(context);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = SPUtils.getInstance().getString("unique_id");
        // A new UUID is generated only when nothing is stored yet, so the fallback id stays the
        // same across calls while the storage is kept.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SPUtils.getInstance().putString("unique_id", id);
        }
        return id;
    }
}
