/*
 * Colors the status bar on API 21 and above and leaves older versions unchanged.
 */
package com.belvodex.shunfeng_user.common.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * 设置状态栏颜色，仅5.0及以上有效
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Translucent status is cleared and bar backgrounds are enabled, because
            // setStatusBarColor has no effect otherwise.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // colorRes is a color resource id, resolved to a color here.
            window.setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }
}
