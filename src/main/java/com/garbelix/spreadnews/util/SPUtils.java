package com.garbelix.spreadnews.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garbelix.spreadnews.App;

import java.util.Map;

/**
 * SharedPreferences工具
 * <ul>
 * <li>{@link #putString(String,String)}</li>
 * <li>{@link #getString(String,String)}</li>
 * </ul>
 * <ul>
 * <li>{@link #putInt(String, int)}</li>
 * <li>{@link #getInt(String, int)}</li>
 * </ul>
 * <ul>
 * <li>{@link #putLong(String, long)}</li>
 * <li>{@link #getLong(String, long)}</li>
 * </ul>
 * <ul>
 * <li>{@link #putFloat(String, float)}</li>
 * <li>{@link #getFloat(String, float)}</li>
 * </ul>
 * <ul>
 * <li>{@link #putBoolean(String, boolean)}</li>
 * <li>{@link #getBoolean(String, boolean)}</li>
 * </ul>
 */
public class SPUtils {
    private static SPUtils instance;
    private SharedPreferences sp;

    private SharedPreferences.Editor editor;

    public static final String PREFERENCENAME = "config_default";

    private SPUtils(Context context) {
        init(context);
    }

    public void init(Context context) {
        if (sp == null || editor == null) {
            try {
                sp = context.getSharedPreferences(PREFERENCENAME, Context.MODE_PRIVATE);
                editor = sp.edit();

                editor.apply();
            } catch (Exception e) {
            }
        }
    }

    public static SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils(App.getContext());
            instance.init(App.getContext());
        }
        return instance;
    }

    /**
     * 保存字符串
     *
     * @param key 键
     * @param value 值
     */
    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    /**
     * 获取字符串
     *
     * @param key 键
     */
    public String getString(String key) {
        return getString(key, "");
    }

    /**
     * 获取字符串
     *
     * @param key 键
     * @param defaultValue 默认值
     */
    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    /**
     * 保存整型
     *
     * @param key 键
     * @param value 值
     */
    public void putInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    /**
     * 获取整型(默认值：-1)
     *
     * @param key 键
     */
    public int getInt(String key) {
        return getInt(key, -1);
    }

    /**
     * 获取整型
     *
     * @param key 键
     * @param defaultValue 默认值
     */
    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    /**
     * 保存长整型
     *
     * @param key 键
     * @param value 值
     */
    public void putLong(String key, long value) {
        editor.putLong(key, value).apply();
    }

    /**
     * 获取长整型(默认值：-1)
     *
     * @param key 键
     */
    public long getLong(String key) {
        return getLong(key, -1);
    }

    /**
     * 获取长整型
     *
     * @param key 键
     * @param defaultValue 默认值
     */
    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    /**
     * 保存单精度浮点型
     *
     * @param key 键
     * @param value 值
     */
    public void putFloat(String key, float value) {
        editor.putFloat(key, value).apply();
    }

    /**
     * 获取单精度浮点型(默认值：-1f)
     *
     * @param key 键
     */
    public float getFloat(String key) {
        return getFloat(key, -1f);
    }

    /**
     * 获取单精度浮点型
     *
     * @param key 键
     * @param defaultValue 默认值
     */
    public float getFloat(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    /**
     * 保存布尔类型
     *
     * @param key 键
     * @param value 值
     */
    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    /**
     * 获取布尔类型(默认值：false)
     *
     * @param key 键
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * 获取布尔类型
     *
     * @param key 键
     * @param defaultValue 默认值
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * 获取所有数据
     */
    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    /**
     * 移除Key
     *
     * @param key
     */
    public void remove(String key) {
        editor.remove(key).apply();
    }

    /**
     * 是否包含key值
     *
     * @param key
     */
    public boolean contains(String key) {
        return sp.contains(key);
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        editor.clear().apply();
    }

}
