/*
 * Reaches the settings screen from the drawer and checks its two web pages, logout and the phone
 * change. Every flow begins with start(), so main and started always refer to the newest
 * navigation. Logout and phone change are each checked through the form the app sends, the toast,
 * the stored login flag and the main screen's closed drawer. The phone-change fields are set
 * straight on their EditTexts.
 */
package com.belvodex.shunfeng_user.mine.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.common.service.WebSocketService;
import com.belvodex.shunfeng_user.common.utils.PrefersUtils;
import com.belvodex.shunfeng_user.host.Host;

import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

public class SettingActivityTest extends MineBase {

    /**
     * Each call logs in and opens settings afresh, so afterwards started holds the intent that
     * opened this about screen. The HTML is read from the WebView's last loadDataWithBaseURL,
     * which is polled for because it is filled only after setup.
     */
    private String web(int row, String title) throws Exception {
        SettingActivity setting = start(R.id.nav_setting, SettingActivity.class);
        setting.findViewById(row).performClick();
        AboutUsActivity about = next(setting, AboutUsActivity.class);
        assertEquals(title, text(about, R.id.tv_main_title));
        ShadowWebView web = shadowOf((WebView) about.findViewById(R.id.web_about));
        until(() -> web.getLastLoadDataWithBaseURL() != null);
        return web.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void termsAndAboutShowTheConfigHtml() throws Exception {
        answer("/Client/Common/config", 1, "", "{\"legal\":\"<p>条款</p>\",\"aboutus\":\"<p>关于</p>\"}");
        // Only the end of the loaded data is compared, so the page may put markup before the
        // config's HTML.
        assertTrue(web(R.id.at_lawterm, "法律条款").endsWith("<p>条款</p>"));
        // The two rows differ by the from extra: 1 here for the legal terms and 2 below for about
        // us. The default of 0 makes a missing extra fail.
        assertEquals(1, started.getIntExtra("from", 0));
        assertTrue(web(R.id.at_about_us, "关于我们").endsWith("<p>关于</p>"));
        assertEquals(2, started.getIntExtra("from", 0));
    }

    @Test
    public void logoutAsksThenClearsAndResetsHome() throws Exception {
        answer("/Passenger/auth/loginout", 1, "退出成功", "{\"token\":\"\"}");
        SettingActivity setting = start(R.id.nav_setting, SettingActivity.class);
        // The socket service must be running first, so that its removal at the end shows that
        // logout stopped it.
        until(() -> Host.service(WebSocketService.class) != null);
        click(setting, R.id.btn_logout);
        // Cancelling the confirm dialog must leave the login in place; idle(300) gives a logout
        // time to run, had cancel started one, before is_login is read.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_cancel).performClick();
        idle(300);
        assertTrue(PrefersUtils.getBoolean("is_login"));
        setting.findViewById(R.id.btn_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认退出?", ((TextView) dialog.getWindow().findViewById(R.id.tv_message)).getText().toString());
        dialog.getWindow().findViewById(R.id.tv_sure).performClick();
        assertEquals("tk7", request("/Passenger/auth/loginout").get("token"));
        // The toast, the cleared preferences and the closed drawer are checked only after the
        // settings screen finishes. The socket service is then expected to stop by itself.
        until(setting::isFinishing);
        assertEquals("退出成功", toast());
        assertFalse(PrefersUtils.getBoolean("is_login"));
        assertEquals("", PrefersUtils.getString("token"));
        assertFalse(drawerOpen(main));
        until(() -> Host.service(WebSocketService.class) == null);
    }

    private ChangePhoneActivity changePhone() throws Exception {
        SettingActivity setting = start(R.id.nav_setting, SettingActivity.class);
        setting.findViewById(R.id.at_change_phone).performClick();
        return next(setting, ChangePhoneActivity.class);
    }

    private void type(ChangePhoneActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void changePhoneSendsTheCodeThenUpdatesAndLogsOut() throws Exception {
        PrefersUtils.putString("old_phone", "13800138000");
        // The image code 1234 from this reply must reappear as img_code in the sendMsg request,
        // which shows that the app chains the two calls.
        answer("/Client/common/getImgCode", 1, "", "{\"code\":\"1234\"}");
        answer("/Client/common/sendMsg", 1, "", "{\"phone\":\"13900139000\"}");
        answer("/Passenger/user/updatePhone", 1, "修改成功", USER);
        ChangePhoneActivity change = changePhone();
        assertEquals("13800138000", text(change, R.id.et_old_phone));
        type(change, R.id.et_new_phone, "13900139000");
        click(change, R.id.tv_send_code);
        assertEquals("13900139000", request("/Client/common/getImgCode").get("phone"));
        assertEquals("1234", request("/Client/common/sendMsg").get("img_code"));
        until(() -> "发送成功".equals(toast()));
        type(change, R.id.et_sms_code, "5678");
        click(change, R.id.btn_confirm);
        // A TreeMap sorts the form keys, so this string fixes exactly these four fields and their
        // values whatever order they were sent in.
        assertEquals("{code=5678, newphone=13900139000, oldphone=13800138000, token=tk7}", new TreeMap<>(request("/Passenger/user/updatePhone")).toString());
        until(change::isFinishing);
        assertEquals("修改成功", toast());
        assertFalse(PrefersUtils.getBoolean("is_login"));
        assertFalse(drawerOpen(main));
    }

    @Test
    public void changePhoneChecksBothPhonesAndTheCode() throws Exception {
        // No old phone is stored here, so the old-phone field starts empty. Send code wants a new
        // phone, then a valid one. Confirm first catches the empty old phone, then the 10-digit
        // one, then the bad new phone, and finally the missing SMS code.
        ChangePhoneActivity change = changePhone();
        assertEquals("手机号不能为空", click(change, R.id.tv_send_code));
        type(change, R.id.et_new_phone, "12900139000");
        // 12900139000 has the full 11 digits yet is refused, so the check covers more than the
        // length.
        assertEquals("手机号输入有误", click(change, R.id.tv_send_code));
        assertEquals("手机号不能为空", click(change, R.id.btn_confirm));
        type(change, R.id.et_old_phone, "1380013800");
        assertEquals("原手机号格式错误", click(change, R.id.btn_confirm));
        type(change, R.id.et_old_phone, "13800138000");
        assertEquals("新手机号格式错误", click(change, R.id.btn_confirm));
        type(change, R.id.et_new_phone, "13900139000");
        assertEquals("验证码不能为空", click(change, R.id.btn_confirm));
    }
}
