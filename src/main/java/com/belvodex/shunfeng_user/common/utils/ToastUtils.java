/*
 * Shows a short toast through the application context, so callers need no activity at hand.
 */
package com.belvodex.shunfeng_user.common.utils;

import android.widget.Toast;

import com.belvodex.shunfeng_user.common.application.MyApplication;

/**
 * 吐司提示
 */
public class ToastUtils {
    public static void showMessage(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
