/*
 * Reads and writes the default-named SharedPreferences through the application Context from
 * IApplication.
 */
package com.framework.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.framework.IApplication;

/**
 * 应用默认的 SharedPreferences（文件名：包名_preferences）
 */
public class PrefUtils {

    private static SharedPreferences prefs() {
        Context context = IApplication.getApplication();
        // IApplication must have run onCreate first, since a null context here throws.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk asynchronously.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
