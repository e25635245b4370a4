/*
 * Resumes orders that MainUserActivity finds on start and checks the panel, title and toast that
 * follow. The loginAfter answer carries an unpaid order, and the processingOrder answer carries a
 * running one. A waiting order's timer is driven by the main looper's clock, and its socket
 * messages are read back. Later states reuse one activity and ask again through the refresh_side
 * event.
 */
package com.belvodex.shunfeng_user.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belvodex.shunfeng_user.AppBase;
import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.common.bean.EventBusBundle;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

public class OrderResumeTest extends AppBase {
    /**
     * Shared order fields without braces, spliced after id, o_status and start_time. Each test
     * builds its own order object around the same route, prices and driver.
     */
    static final String ROUTE = "\"start_xy\":\"39.8999,116.3972\",\"end_xy\":\"39.9025,116.4272\",\"start_address\":\"故宫\",\"end_address\":\"北京站\",\"total_money\":\"25\",\"coupon_money\":\"5\",\"money\":\"20\",\"order_sn\":\"SN2\",\"d_name\":\"李师傅\",\"d_phone\":\"139\",\"d_img\":\"\",\"number\":\"京A1\"";
    private MainUserActivity main;

    /**
     * Answers are set before launch so the startup requests find them. loginAfter answers null so
     * no unpaid order interferes.
     */
    private void start(String processing) throws Exception {
        logIn();
        answer("/Passenger/user/userinfo", 1, "", USER);
        answer("/Passenger/user/loginAfter", 1, "", "null");
        answer("/Passenger/home/processingOrder", 1, "", processing);
        main = launch();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void unpaidOrderFillsThePaymentPanelAndNoOrderLeavesHome() throws Exception {
        // A processingOrder answer with code 2 carries no order, so the home panel must stay.
        start("{\"code\":2}");
        // Waits for at least four requests, as many as the startup sequence in
        // MainUserActivityTest makes. It then idles so that any late panel change would have
        // shown.
        until(() -> http.getRequestCount() >= 4);
        idle(300);
        assertEquals("顺风出行", text(R.id.tv_main_title));
        assertTrue(shown(R.id.ll_area_info) && !shown(R.id.ll_journey_info_bot) && !shown(R.id.rl_driver_info));
        // With loginAfter now answering the unpaid ORDER, the refresh_side event makes the
        // activity ask again and switch to the payment panel.
        answer("/Passenger/user/loginAfter", 1, "", PayTest.ORDER);
        EventBus.getDefault().post(new EventBusBundle("refresh_side", ""));
        until(() -> "您有待支付订单".equals(toast()));
        assertEquals("订单支付", text(R.id.tv_main_title));
        assertTrue(!shown(R.id.ll_area_info) && shown(R.id.ll_journey_info_bot));
        assertEquals("2026-12-16 12:30:00|天安门|北京站|李师傅|京A1", text(R.id.tv_journey_time_bot) + "|" + text(R.id.tv_journey_start_bot) + "|"
                + text(R.id.tv_journey_end_bot) + "|" + text(R.id.tv_driver_name_bot) + "|" + text(R.id.tv_driver_carcod_bot));
    }

    /** Called at noon (12:00, read back as 12 not 0) and allowed to wait until 3 minutes from now. */
    @Test
    public void waitingOrderResumesItsTimerAndGoesOnCallingWithBothPoints() throws Exception {
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        noon.set(Calendar.SECOND, 0);
        if (noon.getTimeInMillis() > System.currentTimeMillis()) noon.add(Calendar.DATE, -1);
        // Minutes since noon plus three, so start_time plus waiting_min lands three minutes from
        // now: at 14:30 it is 150 + 3 = 153.
        double waiting = (System.currentTimeMillis() - noon.getTimeInMillis()) / 60000.0 + 3;
        start("{\"code\":1,\"id\":\"42\",\"o_status\":\"-1\",\"start_time\":\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(noon.getTime())
                + "\",\"waiting_min\":\"" + waiting + "\"," + ROUTE + "}");
        until(() -> text(R.id.tv_main_title).equals("等待应答") && serverSocket != null);
        assertTrue(shown(R.id.tv_cancel_order) && !shown(R.id.ll_area_info));
        // At 170 s the three-minute wait has not run out, so the latest dialog has no
        // continue-calling button yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(170));
        assertNull(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_goon_call));
        // Another 20 s passes the 180 s mark, so the no-car dialog is up and the call was
        // cancelled with the resumed order id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Dialog noCar = ShadowDialog.getLatestDialog();
        assertTrue(socketMessage("CancelCallCar").contains("\"order_id\":\"42\""));
        noCar.getWindow().findViewById(R.id.tv_goon_call).performClick();
        // Continuing the call sends a new CallCar carrying both points from the resumed order.
        String call = socketMessage("CallCar");
        assertTrue(call, call.contains("\"start_xy\":\"39.8999,116.3972\"") && call.contains("\"end_xy\":\"39.9025,116.4272\""));
    }

    @Test
    public void acceptedArrivedAndOnBoardOrdersComeBack() throws Exception {
        // Each row holds an o_status, the toast it brings and the expected title.
        String[][] states = {{"1", "司机已接单", "等待接驾"}, {"2", "司机已到达上车点", "等待接驾"}, {"3", "已上车", "行程中"}};
        for (String[] state : states) {
            String order = "{\"code\":1,\"id\":\"42\",\"o_status\":\"" + state[0] + "\",\"start_time\":\"2026-12-16 12:30:00\"," + ROUTE + "}";
            // Only the first state launches. After that, main is set, so later states change the
            // processingOrder answer and ask again on the same activity.
            if (main == null) start(order);
            else {
                answer("/Passenger/home/processingOrder", 1, "", order);
                EventBus.getDefault().post(new EventBusBundle("refresh_side", ""));
            }
            until(() -> state[1].equals(toast()));
            assertEquals(state[2], text(R.id.tv_main_title));
            assertTrue(shown(R.id.rl_driver_info) && !shown(R.id.ll_area_info) && !shown(R.id.tv_top_right));
            assertEquals("李师傅|京A1|北京站", text(R.id.tv_driver_name) + "|" + text(R.id.tv_driver_carcode) + "|" + text(R.id.tv_end_area));
        }
    }
}
