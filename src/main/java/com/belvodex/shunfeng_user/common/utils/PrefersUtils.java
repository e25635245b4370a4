/*
 * Reads and writes strings and booleans in one private preferences file, through the application
 * context.
 */
package com.belvodex.shunfeng_user.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvodex.shunfeng_user.common.application.MyApplication;

/**
 * SharedPreferences 存取
 */
public class PrefersUtils {
    private static final String NAME = "shunfeng_user";

    private static SharedPreferences getPrefers() {
        return MyApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background; the new value can be read at once.
        getPrefers().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as "", and getBoolean reads a missing key as false.
        return getPrefers().getString(key, "");
    }

    public static void putBoolean(String key, boolean value) {
        getPrefers().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getPrefers().getBoolean(key, false);
    }

    public static void clear() {
        // Removes every key in this file, strings and booleans alike.
        getPrefers().edit().clear().apply();
    }
}
