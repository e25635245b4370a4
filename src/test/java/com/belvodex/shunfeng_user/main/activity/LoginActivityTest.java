/*
 * Tests LoginActivity against the mock backend: sending a code with its 60-second countdown,
 * checking the fields, and a login that stores the token and makes the home screen show the user.
 * The static helpers are package-visible so other tests can reuse them. They read every recorded
 * request, serve the avatar image, and assert the drawer header and the running WebSocketService.
 */
package com.belvodex.shunfeng_user.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.shunfeng_user.AppBase;
import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.common.service.WebSocketService;
import com.belvodex.shunfeng_user.common.utils.PrefersUtils;
import com.belvodex.shunfeng_user.host.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class LoginActivityTest extends AppBase {
    private MainUserActivity main;

    private LoginActivity open() throws Exception {
        // The launch is logged out, so clicking iv_home_me starts LoginActivity, which is built
        // from that recorded intent.
        main = launch();
        main.findViewById(R.id.iv_home_me).performClick();
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void tap(Activity login, int id, String phone, String code) throws Exception {
        // Runs pending work first so a previous click's result is handled, then fills both fields
        // before clicking.
        idle(50);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(id).performClick();
    }

    /** The paths the backend was asked (lower case) with their bodies, once all of these came. */
    static Map<String, String> asked(MockWebServer http, String... paths) throws Exception {
        Map<String, String> got = new HashMap<>();
        until(() -> {
            RecordedRequest r;
            try {
                while ((r = http.takeRequest(1, TimeUnit.MILLISECONDS)) != null) got.put(r.getPath().toLowerCase(), r.getBody().readUtf8());
            } catch (InterruptedException e) {
                // An interrupt gives false, so until simply polls again.
                return false;
            }
            for (String p : paths) if (!got.containsKey(p)) return false;
            return true;
        });
        return got;
    }

    /** The backend also serves the avatar picture. */
    static void serveAvatar(MockWebServer http) throws Exception {
        Dispatcher backend = http.getDispatcher();
        // The image file is read from a path relative to the working directory, so the tests must
        // run from the module directory.
        Buffer png = new Buffer().write(Files.readAllBytes(Paths.get("src/main/res/drawable/tx.png")));
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) throws InterruptedException {
                // png.clone() gives each response its own copy, because writing a Buffer uses up
                // its bytes, and a second avatar request would otherwise get an empty body. Every
                // other path still goes to the backend's dispatcher.
                return r.getPath().equals("/uploads/a.jpg") ? new MockResponse().setBody(png.clone()) : backend.dispatch(r);
            }
        });
    }

    /** Each path was asked with the token; the drawer header shows the user. */
    static void assertShowsTheUser(MainUserActivity main, MockWebServer http, String... paths) throws Exception {
        Map<String, String> asked = asked(http, paths);
        for (String p : paths) assertTrue(p, asked.get(p).contains("token=tk7"));
        // The phone preference takes customer_tel from the config answer, so this wait shows that
        // the config reply was handled.
        until(() -> "4001234567".equals(PrefersUtils.getString("phone")));
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("张三", ((TextView) header.findViewById(R.id.tv_my_name)).getText().toString());
        assertEquals(R.drawable.sexx1, shadowOf(((ImageView) header.findViewById(R.id.iv_my_sex)).getDrawable()).getCreatedFromResId());
        // The avatar counts as loaded once it is shown as a RoundedBitmapDrawable.
        until(() -> ((ImageView) header.findViewById(R.id.iv_my_head)).getDrawable() instanceof RoundedBitmapDrawable);
        until(() -> Host.service(WebSocketService.class) != null);
    }

    @Test
    public void sendsTheCodeAndCountsDown() throws Exception {
        answer("/Client/common/getImgCode", 1, "", "{\"code\":\"4821\"}");
        answer("/Client/common/sendMsg", 1, "发送成功", "{\"phone\":\"13800138000\"}");
        LoginActivity login = open();
        TextView send = login.findViewById(R.id.tv_send_code);
        tap(login, R.id.tv_send_code, "13800138000", "");
        // The button is disabled as soon as it is clicked, before any reply arrives.
        assertFalse(send.isClickable());
        assertEquals("13800138000", request("/Client/common/getImgCode").get("phone"));
        assertEquals("4821", request("/Client/common/sendMsg").get("img_code"));
        until(() -> "发送成功".equals(toast()) && send.getText().toString().endsWith("s"));
        assertFalse(send.isClickable());
        // Sixty-one seconds of looper time ends the countdown, restoring the label and the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isClickable());
    }

    @Test
    public void sendCodeChecksThePhoneAndFreesTheButtonAfterAFailedOrRefusedCall() throws Exception {
        LoginActivity login = open();
        TextView send = login.findViewById(R.id.tv_send_code);
        tap(login, R.id.tv_send_code, "", "");
        assertEquals("手机号不能为空", toast());
        // Starting with 12 is rejected as a wrong number, as is a 10-digit number in the login
        // test.
        tap(login, R.id.tv_send_code, "12800138000", "");
        assertEquals("手机号输入有误", toast());
        // With no answer set up for this call, the button is still freed afterwards.
        tap(login, R.id.tv_send_code, "13800138000", "");
        assertFalse(send.isClickable());
        until(send::isClickable);
        // A refusal from getImgCode, and later from sendMsg, must free the button and show the
        // server's message.
        answer("/Client/common/getImgCode", 0, "请求过于频繁", "null");
        tap(login, R.id.tv_send_code, "13800138000", "");
        assertFalse(send.isClickable());
        until(() -> send.isClickable() && "请求过于频繁".equals(toast()));
        answer("/Client/common/getImgCode", 1, "", "{\"code\":\"4821\"}");
        answer("/Client/common/sendMsg", 0, "图形验证码错误", "null");
        tap(login, R.id.tv_send_code, "13800138000", "");
        assertFalse(send.isClickable());
        until(() -> send.isClickable() && "图形验证码错误".equals(toast()));
    }

    @Test
    public void logsInAndTheHomeScreenShowsTheUser() throws Exception {
        answer("/Passenger/auth/login", 1, "登录成功", USER);
        answer("/Client/Common/config", 1, "", "{\"customer_tel\":\"4001234567\"}");
        serveAvatar(http);
        LoginActivity login = open();
        tap(login, R.id.iv_login, "13800138000", "123456");
        Map<String, String> form = request("/Passenger/auth/login");
        assertEquals("13800138000", form.get("phone"));
        assertEquals("123456", form.get("code"));
        until(login::isFinishing);
        assertTrue(PrefersUtils.getBoolean("is_login"));
        assertEquals("tk7", PrefersUtils.getString("token"));
        assertEquals("13800138000", PrefersUtils.getString("old_phone"));
        // After login the app calls config, loginafter and processingorder, each with the stored
        // token.
        assertShowsTheUser(main, http, "/client/common/config", "/passenger/user/loginafter", "/passenger/home/processingorder");
    }

    @Test
    public void loginChecksTheFieldsAndStaysOnARefusalOrAnEmptyAnswer() throws Exception {
        LoginActivity login = open();
        tap(login, R.id.iv_login, "", "123456");
        assertEquals("手机号不能为空", toast());
        tap(login, R.id.iv_login, "1380013800", "123456");
        assertEquals("手机号输入有误", toast());
        tap(login, R.id.iv_login, "13800138000", "");
        assertEquals("验证码不能为空", toast());
        answer("/Passenger/auth/login", 0, "验证码错误", "null");
        tap(login, R.id.iv_login, "13800138000", "000000");
        // A refused login closes the progress dialog and does not log in.
        until(() -> "验证码错误".equals(toast()) && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(PrefersUtils.getBoolean("is_login"));
        // A success code with null data must also leave the user logged out and keep the login
        // screen open.
        answer("/Passenger/auth/login", 1, "", "null");
        tap(login, R.id.iv_login, "13800138000", "123456");
        request("/Passenger/auth/login");
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(PrefersUtils.getBoolean("is_login"));
        assertFalse(login.isFinishing());
    }
}
