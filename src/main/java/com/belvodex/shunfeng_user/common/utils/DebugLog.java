/*
 * Sends debug and error lines to Logcat under one tag.
 */
package com.belvodex.shunfeng_user.common.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class DebugLog {
    private static final String TAG = "shunfeng_user";

    public static void d(String msg) {
        // Concatenating with "" makes a null message print as "null".
        Log.d(TAG, "" + msg);
    }

    public static void e(String msg) {
        Log.e(TAG, "" + msg);
    }
}
