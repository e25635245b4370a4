/*
 * Walks MainUserActivity through a trip: destination chosen, price shown, car called, driver
 * accepting, arriving, picking up and completing, plus cancellations and failures. Server replies
 * are injected with serverSends, and the app's requests are read back with sent. The helpers build
 * on each other: chooseEnd sets up the confirm state, callCar adds a successful CallCar, and
 * accepted adds a driver. Countdowns are advanced with clock, which runs the main looper's delayed
 * tasks, so timers fire without real waiting. Private state such as markers and orderId is read by
 * reflection.
 */
package com.belvodex.shunfeng_user.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.belvodex.shunfeng_user.AppBase;
import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.host.Host;
import com.belvodex.shunfeng_user.main.model.SearchResultModel;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** Price, calling a car and following the trip on the home screen, over the live WebSocket. */
public class CallCarTest extends AppBase {
    /**
     * The "lat,lng" strings the app must send. START is the test location and END is the
     * LatLonPoint returned for the destination.
     */
    private static final String START = "39.9087,116.3975", END = "39.9024,116.427";
    /**
     * Data for AcceptOrder. Its cancel_min of 2 gives the two-minute cancel window the later tests
     * count down, and start_time, name, tel and order_sn come back in the bottom panel, the dial
     * intent and the cancel request.
     */
    private static final String DRIVER = "{\"order_sn\":\"SN1\",\"cancel_min\":2,\"start_time\":\"2026-12-16 10:00\",\"name\":\"李师傅\","
            + "\"plate_num\":\"京A12345\",\"imgurl\":\"uploads/d.jpg\",\"tel\":\"13900139000\"}";
    /**
     * The controller is kept so a test can take the screen through pause, stop and destroy.
     */
    private ActivityController<Activity> home;
    private MainUserActivity a;

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Reads a private field of MainUserActivity by name. Renaming that field makes
     * getDeclaredField throw NoSuchFieldException.
     */
    private Object field(String name) throws Exception {
        Field f = MainUserActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(a);
    }

    /**
     * The start marker's snippet is where the screen shows the status text and the countdown.
     */
    private String snippet() throws Exception {
        return ((Marker) field("startMark")).getSnippet();
    }

    private void click(int id) throws Exception {
        // Runs pending main-thread work first, so the click sees the state left by earlier server
        // messages.
        idle(100);
        a.findViewById(id).performClick();
    }

    /** Clicks a button of the dialog shown last. */
    private void inDialog(int id) {
        ShadowDialog.getLatestDialog().getWindow().findViewById(id).performClick();
    }

    private JSONObject sent(String interfaceX) throws Exception {
        return JSON.parseObject(socketMessage(interfaceX)).getJSONObject("data");
    }

    private void clock(long seconds) {
        // Advances the main looper's clock and runs every delayed task that falls due. For
        // example, with waiting_min 1, clock(61) moves past the one-minute wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Logged in, session open, destination 北京站 chosen on the home screen as the app does. */
    private void chooseEnd() throws Exception {
        logIn();
        answer("/Passenger/user/userinfo", 1, "", USER);
        home = Host.launch();
        a = (MainUserActivity) home.get();
        serverSends("connect", 1, "连接成功", "null");
        socketMessage("Login");
        // The start name comes from reverse geocoding the location, so the test waits for it
        // before choosing the destination.
        until(() -> text(R.id.tv_start_area).equals("天安门附近"));
        click(R.id.tv_end_area);
        // The destination field must start ChooseAreaActivity for a result. The test then delivers
        // that result itself, as if a place had been picked there.
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ChooseAreaActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("result",
                new SearchResultModel("北京站", "毛家湾胡同甲13号", new LatLonPoint(39.9024, 116.427))));
    }

    private void callCar(int waitingMin) throws Exception {
        chooseEnd();
        click(R.id.iv_call_car);
        // Waits until the app has actually sent CallCar before the server answers it.
        sent("CallCar");
        serverSends("CallCar", 1, "叫车成功", "{\"waiting_min\":" + waitingMin + ",\"order_id\":88}");
    }

    private void accepted() throws Exception {
        callCar(1);
        serverSends("AcceptOrder", 1, "", DRIVER);
    }

    @Test
    public void choosingTheDestinationMarksTheTripAndShowsThePrice() throws Exception {
        chooseEnd();
        assertEquals("确认呼叫", text(R.id.tv_main_title));
        assertTrue(shown(R.id.ll_call_car) && shown(R.id.ll_area_info_top) && !shown(R.id.ll_area_info));
        assertEquals("北京站", text(R.id.tv_end_area_top));
        Marker start = (Marker) field("startMark");
        assertEquals(39.9087, start.getPosition().latitude, 1e-6);
        assertEquals("在这里上车", start.getSnippet());
        assertEquals(116.427, ((MarkerOptions) field("endMarker")).getPosition().longitude, 1e-6);
        JSONObject price = sent("EstimatedPriceToPassenger");
        assertEquals(START, price.getString("start_xy"));
        assertEquals(END, price.getString("end_xy"));
        serverSends("EstimatedPriceToPassenger", 1, "", "{\"total_money\":\"30\",\"money\":\"25.456\",\"coupon_money\":\"5\"}");
        // money 25.456 is shown rounded to two decimals, giving 25.46, while total_money is shown
        // as is and struck through.
        assertEquals("￥25.46", text(R.id.tv_pay_price));
        assertEquals("￥30", text(R.id.tv_all_price));
        assertTrue((((TextView) a.findViewById(R.id.tv_all_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("优惠券抵扣5元", text(R.id.tv_discounts_money));
    }

    @Test
    public void callingACarWaitsForADriverCountingDown() throws Exception {
        chooseEnd();
        click(R.id.iv_call_car);
        JSONObject call = sent("CallCar");
        assertEquals(START, call.getString("start_xy"));
        assertEquals(END, call.getString("end_xy"));
        assertEquals("天安门附近", call.getString("start_name"));
        assertEquals("北京站", call.getString("end_name"));
        serverSends("CallCar", 1, "叫车成功", "{\"waiting_min\":2,\"order_id\":88}");
        assertEquals("叫车成功", toast());
        assertEquals("等待应答", text(R.id.tv_main_title));
        assertTrue(shown(R.id.tv_cancel_order) && !shown(R.id.ll_call_car));
        assertEquals(88, field("orderId"));
        // With waiting_min 2 the countdown starts just under 02:00, so it reads 01:xx. Sixty
        // seconds later it reads 00:xx.
        assertTrue(snippet().startsWith("正在为您叫车...剩余01:"));
        clock(60);
        assertTrue(snippet().startsWith("正在为您叫车...剩余00:"));
    }

    @Test
    public void noDriverInTimeCancelsTheCallAndGoingOnCallsAgain() throws Exception {
        callCar(1);
        // Sixty-one seconds passes the one-minute wait, so the app itself sends CancelCallCar with
        // order_id 88 given as a string.
        clock(61);
        assertEquals("88", sent("CancelCallCar").getString("order_id"));
        // The "no car" dialog is taken before the server reply, because that reply can show other
        // dialogs.
        Dialog noCar = ShadowDialog.getLatestDialog();
        serverSends("CancelCallCar", 1, "已取消", "null");
        assertEquals("确认呼叫", text(R.id.tv_main_title));
        // The continue button must resend CallCar with the same trip and close the dialog.
        noCar.getWindow().findViewById(R.id.tv_goon_call).performClick();
        JSONObject again = sent("CallCar");
        assertEquals(START, again.getString("start_xy"));
        assertEquals(END, again.getString("end_xy"));
        assertEquals("天安门附近", again.getString("start_name"));
        assertEquals("北京站", again.getString("end_name"));
        assertFalse(noCar.isShowing());
    }

    @Test
    public void cancellingTheCallReturnsToConfirmAndStopsTheTimer() throws Exception {
        callCar(2);
        click(R.id.tv_cancel_order);
        inDialog(R.id.tv_sure);
        assertEquals("88", sent("CancelCallCar").getString("order_id"));
        serverSends("CancelCallCar", 1, "取消成功", "null");
        assertEquals("取消成功", toast());
        assertEquals("确认呼叫", text(R.id.tv_main_title));
        assertTrue(shown(R.id.ll_call_car) && shown(R.id.ll_area_info_top) && !shown(R.id.tv_cancel_order));
        // 180 s is well past the two-minute wait. An unchanged snippet and no CancelCallCar in
        // socketReceived show that cancelling stopped the countdown.
        clock(180);
        assertEquals("在这里上车", snippet());
        idle(500);
        assertFalse(socketReceived.toString().contains("CancelCallCar"));
    }

    @Test
    public void aDriverAcceptingShowsTheDriverAndTheCancelWindow() throws Exception {
        callCar(1);
        serverSends("AcceptOrder", 1, "", DRIVER);
        assertEquals("司机已接单", toast());
        assertEquals("等待接驾", text(R.id.tv_main_title));
        assertEquals("李师傅", text(R.id.tv_driver_name));
        assertEquals("京A12345", text(R.id.tv_driver_carcode));
        assertNotNull(request("/uploads/d.jpg"));
        assertTrue(shown(R.id.rl_driver_info) && shown(R.id.tv_top_right) && !shown(R.id.tv_cancel_order));
        // The window starts from cancel_min 2, so it shows 02:00, or 01:5x if a second has already
        // passed.
        assertTrue(text(R.id.tv_cancel_journey).matches("02:00|01:5\\d"));
        String waiting = snippet();
        clock(60);
        // The top cancel bar appears only within the last minute of the window and disappears once
        // the window ends. The status snippet and the socket are left untouched.
        assertTrue(text(R.id.tv_cancel_journey).startsWith("00:") && shown(R.id.ll_top_cancel));
        clock(60);
        assertFalse(shown(R.id.ll_top_cancel));
        assertEquals(waiting, snippet());
        idle(500);
        assertFalse(socketReceived.toString().contains("CancelCallCar"));
    }

    @Test
    public void cancellingTheTripReturnsToConfirm() throws Exception {
        accepted();
        click(R.id.tv_top_right);
        inDialog(R.id.tv_sure);
        assertEquals("SN1", sent("CancelOrderFromPassenger").getString("order_sn"));
        serverSends("CancelOrderFromPassenger", 1, "行程已取消", "null");
        assertEquals("行程已取消", toast());
        assertEquals("确认呼叫", text(R.id.tv_main_title));
        assertTrue(shown(R.id.ll_call_car) && !shown(R.id.rl_driver_info) && !shown(R.id.tv_top_right));
        clock(60);
        click(R.id.iv_call_car);
        sent("CallCar");
        serverSends("CallCar", 1, "叫车成功", "{\"waiting_min\":1,\"order_id\":89}");
        serverSends("AcceptOrder", 1, "", DRIVER);
        // The new trip's window started about 60 s after the cancelled one. At this point the old
        // window would have ended, yet the bar still reads 00:5x, so the old timer did not survive
        // the cancel.
        clock(61); // the cancelled trip's window would have ended now
        assertTrue(shown(R.id.ll_top_cancel) && text(R.id.tv_cancel_journey).startsWith("00:5"));
    }

    @Test
    public void closingTheHomeScreenStopsItsTimers() throws Exception {
        callCar(1);
        Dialog shown = ShadowDialog.getLatestDialog();
        // After destroy, the 61 s that would end the wait must show no new dialog.
        home.pause().stop().destroy();
        clock(61);
        assertEquals(shown, ShadowDialog.getLatestDialog()); // no "no car" dialog on a closed screen
    }

    @Test
    public void theDriverComingMovesTheCarAndTellsTheDistance() throws Exception {
        accepted();
        // The first two positions create no moving marker. The car and the distance appear from
        // the third on.
        serverSends("DriverPosition", 1, "", "{\"xy\":\"39.9207,116.3975\"}");
        serverSends("DriverPosition", 1, "", "{\"xy\":\"39.9197,116.3975\"}");
        assertNull(field("smoothMoveMarker"));
        serverSends("DriverPosition", 1, "", "{\"xy\":\"39.9187,116.3975\"}");
        // The third position is 0.01 degrees of latitude north of the start, 39.9187 against
        // 39.9087, which is about 1.11 km.
        assertEquals("司机目前距上车点1.11公里", snippet());
        SmoothMoveMarker car = (SmoothMoveMarker) field("smoothMoveMarker");
        // The car marker animates, so its position reaches the last fix only after some time.
        until(() -> Math.abs(car.getPosition().latitude - 39.9187) < 1e-4);
    }

    @Test
    public void arrivalPickUpAndEndShowThePaymentPanel() throws Exception {
        accepted();
        serverSends("ArrivalsPassenger", 1, "司机已到达", "null");
        assertEquals("等待上车", snippet());
        serverSends("ReceivedPassenger", 1, "已上车", "null");
        assertEquals("行程中", text(R.id.tv_main_title));
        serverSends("CompleteOrder", 1, "行程结束", "null");
        assertEquals("行程结束", text(R.id.tv_main_title));
        assertTrue(shown(R.id.ll_journey_info_bot) && !shown(R.id.rl_driver_info));
        assertEquals("2026-12-16 10:00", text(R.id.tv_journey_time_bot));
        assertEquals("天安门附近", text(R.id.tv_journey_start_bot));
        assertEquals("北京站", text(R.id.tv_journey_end_bot));
        assertEquals("李师傅", text(R.id.tv_driver_name_bot));
    }

    @Test
    public void callingTheDriverDialsThePhone() throws Exception {
        accepted();
        // Both call buttons, one on the driver card and one on the bottom panel, must show the
        // driver's number and then dial it with ACTION_CALL.
        for (int button : new int[]{R.id.iv_call_driver, R.id.iv_call_drive_bot}) {
            click(button);
            assertEquals("13900139000", ((TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_phone)).getText().toString());
            inDialog(R.id.tv_call);
            Intent dial = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, dial.getAction());
            assertEquals("tel:13900139000", dial.getDataString());
        }
    }

    @Test
    public void theTopBarGoesBackAndLocatingRecentres() throws Exception {
        chooseEnd();
        click(R.id.ll_area_info_top);
        assertEquals("顺风出行", text(R.id.tv_main_title));
        assertTrue(shown(R.id.ll_area_info) && !shown(R.id.ll_call_car) && !shown(R.id.ll_area_info_top));
        // Leaving confirm removes the start marker and puts the screen-centre marker back.
        assertTrue(((Marker) field("startMark")).isRemoved());
        assertNotNull(field("screenMarker"));
        // A new location alone does not change the start name, even after 2.5 s. Only the locate
        // button recentres and looks up the new place.
        Host.giveLocation(39.916345, 116.397155);
        idle(2500);
        assertEquals("天安门附近", text(R.id.tv_start_area));
        click(R.id.iv_location);
        until(() -> text(R.id.tv_start_area).equals("故宫博物院附近"));
    }

    @Test
    public void failuresShowTheServersMessage() throws Exception {
        chooseEnd();
        click(R.id.iv_call_car);
        sent("CallCar");
        // A -1 reply only shows a toast. When its data holds an order_id, that id is still stored,
        // and the screen stays on confirm.
        serverSends("CallCar", -1, "叫车失败", "null");
        assertEquals("叫车失败", toast());
        click(R.id.iv_call_car);
        sent("CallCar");
        serverSends("CallCar", -1, "附近暂无车辆", "{\"order_id\":99}");
        assertEquals("附近暂无车辆", toast());
        assertEquals(99, field("orderId"));
        assertEquals("确认呼叫", text(R.id.tv_main_title));
        click(R.id.iv_call_car);
        sent("CallCar");
        serverSends("CallCar", 1, "叫车成功", "{\"waiting_min\":2,\"order_id\":88}");
        click(R.id.tv_cancel_order);
        inDialog(R.id.tv_sure);
        // A failed cancel leaves the order waiting, so the AcceptOrder that follows is still
        // handled.
        serverSends("CancelCallCar", 0, "取消失败", "null");
        assertEquals("取消失败", toast());
        assertEquals("等待应答", text(R.id.tv_main_title));
        serverSends("AcceptOrder", 1, "", DRIVER);
        click(R.id.tv_top_right);
        inDialog(R.id.tv_sure);
        serverSends("CancelOrderFromPassenger", -1, "司机已到达，不能取消", "null");
        assertEquals("司机已到达，不能取消", toast());
        // A failed CompleteOrder must not open the end-of-trip panel.
        serverSends("CompleteOrder", -1, "订单异常", "null");
        assertEquals("订单异常", toast());
        assertEquals("等待接驾", text(R.id.tv_main_title));
        assertFalse(shown(R.id.ll_journey_info_bot));
    }
}
