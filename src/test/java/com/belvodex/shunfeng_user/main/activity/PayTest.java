/*
 * Pays the unpaid order on MainUserActivity's payment panel through Alipay and WeChat, and follows
 * each outcome to its screen or toast. Every test runs startUnpaid first, which stubs loginAfter
 * to return ORDER and waits until the panel and the stored service phone are ready. Alipay results
 * are posted straight to the activity's private handler. WeChat results come through the SDK's own
 * channel to WXPayEntryActivity. Success and failure screens are built from the intents main
 * starts.
 */
package com.belvodex.shunfeng_user.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.belvodex.shunfeng_user.AppBase;
import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.common.utils.PrefersUtils;
import com.belvodex.shunfeng_user.host.Host;
import com.belvodex.shunfeng_user.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.TreeMap;

public class PayTest extends AppBase {
    /**
     * Unpaid order shared with OrderResumeTest. A total of 25 minus the coupon of 5 gives the
     * money of 20, shown as 20.0 on the panel and on the success screen.
     */
    static final String ORDER = "{\"order_sn\":\"SN1\",\"start_time\":\"2026-12-16 12:30:00\",\"start_address\":\"天安门\",\"end_address\":\"北京站\",\"total_money\":\"25\",\"coupon_money\":\"5\",\"money\":\"20\",\"d_name\":\"李师傅\",\"d_phone\":\"139\",\"d_img\":\"\",\"number\":\"京A1\"}";
    private MainUserActivity main;

    /** Logged in with an unpaid order; the payment panel is up and the service phone is read. */
    private void startUnpaid() throws Exception {
        logIn();
        answer("/Passenger/user/userinfo", 1, "", USER);
        answer("/Client/Common/config", 1, "", "{\"customer_tel\":\"4001234567\"}");
        answer("/Passenger/user/loginAfter", 1, "", ORDER);
        answer("/Passenger/home/processingOrder", 1, "", "{\"code\":2}");
        main = launch();
        // Both the title and the stored phone are awaited, because callsFrom checks the number the
        // config answer leaves in preferences.
        until(() -> text(main, R.id.tv_main_title).equals("订单支付") && "4001234567".equals(PrefersUtils.getString("phone")));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.getWindow().findViewById(id)).getText().toString();
    }

    /**
     * Returns whatever dialog was shown last after 100 ms of idling, which is an older dialog if
     * the click opened none.
     */
    private Dialog click(int id) throws Exception {
        main.findViewById(id).performClick();
        idle(100);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Takes the next started intent off the queue and checks its target class, so each call
     * consumes one start.
     */
    private Intent started(Class<?> cls) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Confirms the dialog; the number shown is the one dialled. */
    private void callsFrom(Dialog dialog) {
        assertEquals("4001234567", text(dialog, R.id.tv_phone));
        dialog.getWindow().findViewById(R.id.tv_call).performClick();
        // The dial intent is started from the application, not from main, so it is read from the
        // application's shadow.
        Intent call = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    private void assertSuccessScreen(int payWay, String way) {
        Intent intent = started(PaySuccessActivity.class);
        // pay_way is 1 for Alipay and 2 for WeChat, as the two callers pass; 0 would mean the
        // extra was absent.
        assertEquals(payWay, intent.getIntExtra("pay_way", 0));
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, intent).setup().get();
        assertEquals("20.0|李师傅|SN1|2026-12-16 12:30:00|" + way, text(success, R.id.tv_pay_money) + "|" + text(success, R.id.tv_driver_name)
                + "|" + text(success, R.id.tv_order_num) + "|" + text(success, R.id.tv_order_time) + "|" + text(success, R.id.tv_pay_way));
        // After a success, main must have gone back to the home title.
        assertEquals("顺风出行", text(main, R.id.tv_main_title));
    }

    @Test
    public void alipayUnpaidShowsFailScreenThatCallsService() throws Exception {
        startUnpaid();
        // With this order string, the Alipay payment ends in the failure toast below.
        answer("/Passenger/Alipay/PayOrder", 1, "", "\"app_id=0&method=alipay.trade.app.pay&sign=\"");
        Dialog pay = click(R.id.tv_pay_money_bot);
        assertEquals("25|-5 元|确认支付20.0元", text(pay, R.id.tv_total_fee) + "|" + text(pay, R.id.tv_dk_money) + "|" + text(pay, R.id.tv_confirm_pay));
        pay.getWindow().findViewById(R.id.tv_confirm_pay).performClick();
        // TreeMap sorts the form keys so the string compare is stable; the form holds exactly
        // order_sn and the logged-in token.
        assertEquals("{order_sn=SN1, token=tk7}", new TreeMap<>(request("/Passenger/Alipay/PayOrder")).toString());
        until(() -> "支付失败".equals(toast()));
        PayFailActivity fail = Robolectric.buildActivity(PayFailActivity.class, started(PayFailActivity.class)).setup().get();
        assertEquals("SN1", text(fail, R.id.tv_order_sn));
        fail.findViewById(R.id.tv_call_phone).performClick();
        callsFrom(ShadowDialog.getLatestDialog());
    }

    @Test
    public void alipayCancelStaysAndSuccessOpensSuccessScreen() throws Exception {
        startUnpaid();
        Dialog pay = click(R.id.tv_pay_money_bot);
        // The Alipay result is fed straight into the activity's private mHandler as message 1,
        // holding a resultStatus map.
        Field field = MainUserActivity.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(main);
        // Status 6001 must show the cancel toast and start nothing; 9000 then shows success and
        // opens the success screen.
        handler.obtainMessage(1, Collections.singletonMap("resultStatus", "6001")).sendToTarget();
        idle(100);
        assertEquals("取消支付", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
        handler.obtainMessage(1, Collections.singletonMap("resultStatus", "9000")).sendToTarget();
        idle(100);
        assertEquals("支付成功", toast());
        assertSuccessScreen(1, "支付宝支付");
        // The pay dialog opened earlier must be gone after success.
        assertFalse(pay.isShowing());
    }

    /** WeChat hands its answer to the app's WXPayEntryActivity, as its own SDK channel sends it. */
    private void wechatAnswers(int code) {
        PayResp resp = new PayResp();
        resp.errCode = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = Host.app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.content = "weixin://sendresp";
        MMessageActV2.send(Host.app(), args);
        // The SDK send starts WXPayEntryActivity, and building it from that intent lets it handle
        // the response.
        Robolectric.buildActivity(WXPayEntryActivity.class, started(WXPayEntryActivity.class)).setup();
    }

    @Test
    public void wechatPayAsksTheOrderAndTurnsAnswersIntoScreens() throws Exception {
        startUnpaid();
        answer("/Passenger/WxAppPay/PayOrder", 1, "", "{\"appid\":\"\",\"partnerid\":\"\",\"prepayid\":\"wxSN1\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"\"}");
        Dialog pay = click(R.id.tv_pay_money_bot);
        // Selecting the WeChat row before confirming makes the panel ask the WxAppPay order rather
        // than Alipay's.
        pay.getWindow().findViewById(R.id.rl_wxpay).performClick();
        pay.getWindow().findViewById(R.id.tv_confirm_pay).performClick();
        assertEquals("{order_sn=SN1, token=tk7}", new TreeMap<>(request("/Passenger/WxAppPay/PayOrder")).toString());
        // Waits until the WeChat SDK logs its sendReq, so the pay request has been handed off
        // before answers are simulated.
        until(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
        // errCode -2 gives the cancelled toast and no screen. -1 gives the fail screen with the
        // order number in arguments. 0 gives the success screen with pay_way 2.
        wechatAnswers(-2);
        assertEquals("支付已取消", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
        wechatAnswers(-1);
        assertEquals("SN1", started(PayFailActivity.class).getStringExtra("arguments"));
        wechatAnswers(0);
        assertSuccessScreen(2, "微信支付");
    }

    @Test
    public void serviceButtonAndDrawerItemCallTheConfiguredPhone() throws Exception {
        startUnpaid();
        // The service button and the drawer's call item must each open the dialog that dials the
        // configured number.
        callsFrom(click(R.id.tv_call_kefu));
        idle(100);
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_call, 0);
        callsFrom(ShadowDialog.getLatestDialog());
    }
}
