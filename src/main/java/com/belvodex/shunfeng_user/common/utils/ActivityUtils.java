/*
 * Static helpers that start screens, optionally with one extra, and start a phone call.
 */
package com.belvodex.shunfeng_user.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 页面跳转与拨号
 */
public class ActivityUtils {

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startActivityWithArg(Context context, Class<?> cls, String arg) {
        Intent intent = new Intent(context, cls);
        // The target screen must read the same key: "arguments" here, or "from" in
        // startActivityWithInt.
        intent.putExtra("arguments", arg);
        context.startActivity(intent);
    }

    public static void startActivityWithInt(Context context, Class<?> cls, int from) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * 拨打电话
     */
    public static void callKefu(Context context, String phone) {
        // ACTION_CALL dials at once and needs the CALL_PHONE permission, listed in PermissionUtils
        // as call.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
