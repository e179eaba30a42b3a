/*
 * Static read and write access to one private SharedPreferences file of the application, reached
 * through MyApplication.getInstance(), so it needs the Application to be created first.
 */
package com.telnevan.app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnevan.app.MyApplication;

/**
 * 应用的 SharedPreferences 读写
 */
public class PreferenceHelper {

    private static SharedPreferences getPreferences() {
        // Looked up on every call instead of cached; the same file name always gives the same
        // shared store.
        return MyApplication.getInstance().getSharedPreferences("telnevan", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() writes to disk in the background, while a following get already sees the new
        // value in memory.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
