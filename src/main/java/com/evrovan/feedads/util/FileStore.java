/*
 * Stores SDK data in two ways: Java-serialized objects in files, with age checked by modification
 * time, and strings in the private "feedads" SharedPreferences. Reads signal failure or absence
 * with null and writes signal failure with -1, so callers check return values instead of catching
 * exceptions.
 */
package com.evrovan.feedads.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** 对象序列化存到文件，简单值存到SDK的SharedPreferences */
public class FileStore {
    private static final String PREFERENCES = "feedads";

    public static boolean isNotExpired(String path, int ttlSeconds) {
        File file = new File(path);
        // The path must be an existing regular file that is younger than the TTL. For example, a
        // TTL of 3600 allows 3,600,000 ms, so a file changed 10 minutes ago (600,000 ms) is fresh.
        // A TTL of 0 is never fresh. Multiplying by 1000L avoids the int overflow that TTLs above
        // about 2,147,483 seconds would cause.
        return file.isFile() && System.currentTimeMillis() - file.lastModified() < ttlSeconds * 1000L;
    }

    /** 读取path处的对象，不存在或读取失败时返回null */
    public static Object readObject(String path) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (Exception e) {
            // A missing file, corrupt data or an unknown class all return null, so callers cannot
            // tell them apart.
            return null;
        }
    }

    /** 把obj写入dir/name，成功返回0，失败返回-1 */
    public static int writeObject(Object obj, String dir, String name) {
        // Creates any missing parent directories; the result is ignored, and a failure shows up as
        // an exception when the file is opened, giving -1.
        new File(dir).mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, name)))) {
            out.writeObject(obj);
            return 0;
        } catch (Exception e) {
            Logger.logException(e);
            return -1;
        }
    }

    public static String readPreference(Context context, String key) {
        // Returns null when the key has never been saved.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void savePreference(Context context, String key, String value) {
        // apply() writes to disk in the background, but the in-memory value can be read right
        // away.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
