package com.evrovan.feedads.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Serialized objects in files, and plain values in the library's preferences. */
public class FileStore {
    private static final String PREFERENCES = "feedads";

    public static boolean isNotExpired(String path, int ttlSeconds) {
        File file = new File(path);
        return file.isFile() && System.currentTimeMillis() - file.lastModified() < ttlSeconds * 1000L;
    }

    /** The object stored at path, or null when there is none that can be read. */
    public static Object readObject(String path) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** Returns 0 when obj is written to dir/name, -1 when it is not. */
    public static int writeObject(Object obj, String dir, String name) {
        new File(dir).mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, name)))) {
            out.writeObject(obj);
            return 0;
        } catch (Exception e) {
            Logger2.logException(e);
            return -1;
        }
    }

    public static String readPreference(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void savePreference(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
