/*
 * Checks the update prompt that follows the getVersion answer. A versionp of "2" shows a dialog
 * whose update button starts a browser view intent, while "1" shows no such dialog. The question
 * helper sets up the logged-in launch with that answer and returns the dialog it finds.
 */
package com.belvodex.shunfeng_user.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belvodex.shunfeng_user.AppBase;
import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.main.activity.MainUserActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UpdateUtilTest extends AppBase {

    private MainUserActivity main;

    /** Starts logged in with getVersion answering versionp; the update question shown, or null. */
    private Dialog question(String versionp) throws Exception {
        logIn();
        answer("/Passenger/user/userinfo", 1, "", USER);
        answer("/Client/Common/getVersion", 1, "", "{\"versionp\":\"" + versionp + "\"}");
        main = launch();
        // Waits for the app's getVersion call, then idles so the answer is handled before the
        // shown dialogs are scanned.
        request("/Client/Common/getVersion");
        idle(300);
        // Only a dialog that is still showing and has a tv_message view counts as the update
        // question, so any other dialog shown during launch is skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.getWindow().findViewById(R.id.tv_message);
            if (message != null && dialog.isShowing()) return dialog;
        }
        return null;
    }

    @Test
    public void newerVersionAsksAndOpensTheStorePage() throws Exception {
        Dialog dialog = question("2");
        assertEquals("发现新版本，是否更新?", ((TextView) dialog.getWindow().findViewById(R.id.tv_message)).getText().toString());
        assertEquals("更新", ((TextView) dialog.getWindow().findViewById(R.id.tv_sure)).getText().toString());
        dialog.getWindow().findViewById(R.id.tv_sure).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Only the host of the opened URI is checked, not its full path.
        assertEquals("zhushou.360.cn", browser.getData().getHost());
    }

    @Test
    public void sameVersionAsksNothing() throws Exception {
        assertNull(question("1"));
    }
}
