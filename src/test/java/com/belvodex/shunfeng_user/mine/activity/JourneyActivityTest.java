/*
 * Opens JourneyActivity from MainUserActivity's drawer and checks the trips list. It covers row
 * text per order status, which rows open a detail, paging as the list reaches its end, and
 * reloading by pulling down. Each test calls openTrips first, which stubs the first order page
 * before launch. request reads back what the list asked for. row scrolls a position into view so
 * its holder is bound before it is read or clicked.
 */
package com.belvodex.shunfeng_user.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.shunfeng_user.AppBase;
import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.common.bean.EventBusBundle;
import com.belvodex.shunfeng_user.main.activity.MainUserActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

public class JourneyActivityTest extends AppBase {
    /**
     * One row per status, in the same order as the labels expected in
     * tripsShowTheirRowsAndOpenFinishedOnes.
     */
    private static final int[] STATES = {1, 2, 3, 4, 5, 6, 99};
    private JourneyActivity trips;
    private RecyclerView list;

    private void openTrips(String rows) throws Exception {
        logIn();
        answer("/Passenger/user/userinfo", 1, "", AppBase.USER);
        answer("/Passenger/user/order", 1, "", rows);
        MainUserActivity main = launch();
        main.findViewById(R.id.iv_home_me).performClick();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_route, 0);
        trips = Robolectric.buildActivity(JourneyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        list = trips.findViewById(R.id.rv_my_journey);
    }

    /**
     * Builds a JSON array whose fields carry the status, so status 5 gives order_sn S5, start_time
     * t5, start_address a5 and end_address b5.
     */
    private static String rows() {
        StringBuilder rows = new StringBuilder();
        for (int s : STATES) {
            rows.append(rows.length() == 0 ? "[" : ",").append("{\"o_status\":\"" + s + "\",\"order_sn\":\"S" + s
                    + "\",\"start_time\":\"t" + s + "\",\"start_address\":\"a" + s + "\",\"end_address\":\"b" + s + "\"}");
        }
        return rows + "]";
    }

    private View row(int position) throws Exception {
        list.scrollToPosition(position);
        idle(100);
        // position must be below the item count, or no holder is found.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tripsShowTheirRowsAndOpenFinishedOnes() throws Exception {
        openTrips(rows());
        Map<String, String> form = request("/Passenger/user/order");
        assertEquals("tk7", form.get("token"));
        // The first load asks for page 1 with the logged-in token.
        assertEquals("1", form.get("page"));
        String[] labels = {"已接单", "已到达", "已上车", "待支付", "待评价", "已完成", "已取消"};
        for (int i = 0; i < STATES.length; i++) {
            View row = row(i);
            assertEquals("t" + STATES[i] + " a" + STATES[i] + " b" + STATES[i] + " " + labels[i], text(row, R.id.tv_journey_time) + " "
                    + text(row, R.id.tv_journey_start) + " " + text(row, R.id.tv_journey_end) + " " + text(row, R.id.tv_journey_state));
        }
        // Row 3 holds status 4, which only shows a toast; row 4 holds status 5 and opens
        // JourneyDetailActivity with its order number S5.
        row(3).performClick();
        assertEquals("进行中订单,请稍候查看", toast());
        assertEquals(null, shadowOf(trips).getNextStartedActivity());
        row(4).performClick();
        Intent detail = shadowOf(trips).getNextStartedActivity();
        assertEquals(JourneyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S5", detail.getStringExtra("arguments"));
    }

    @Test
    public void scrollingAsksNextPagesUntilNoneComeAndPullingReloads() throws Exception {
        openTrips(rows());
        request("/Passenger/user/order");
        until(() -> list.getAdapter().getItemCount() == STATES.length);
        answer("/Passenger/user/order", 1, "", "[]");
        // With the next page answered empty, reaching the last row asks for page 2.
        row(STATES.length - 1);
        assertEquals("2", request("/Passenger/user/order").get("page"));
        idle(300);
        // After the empty page no further page is asked for: scrolling away and back leaves the
        // request count unchanged.
        int asked = http.getRequestCount();
        row(0);
        row(STATES.length - 1);
        idle(500);
        assertEquals(asked, http.getRequestCount());
        row(0);
        // Pulling asks for page 1 again, and the empty answer leaves one child holding the
        // empty-list text.
        pull(trips.findViewById(R.id.srl_my_journey));
        assertEquals("1", request("/Passenger/user/order").get("page"));
        until(() -> list.getChildCount() == 1 && "暂无行程".equals(((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString()));
    }

    @Test
    public void aFailedPageIsAskedAgainAndAFailedPullStopsTheSpinner() throws Exception {
        openTrips(rows());
        request("/Passenger/user/order");
        until(() -> list.getAdapter().getItemCount() == STATES.length);
        answer("/Passenger/user/order", 0, "服务器繁忙", "null");
        row(STATES.length - 1);
        // A failed page shows the server message as a toast.
        assertEquals("2", request("/Passenger/user/order").get("page"));
        until(() -> "服务器繁忙".equals(toast()));
        list.setItemViewCacheSize(0); // scrolled back up far enough that the last row is bound anew
        row(0);
        // Reaching the end again asks for page 2 again rather than moving on.
        row(STATES.length - 1);
        assertEquals("2", request("/Passenger/user/order").get("page"));
        row(0);
        SwipeRefreshLayout refresh = trips.findViewById(R.id.srl_my_journey);
        pull(refresh);
        assertEquals("1", request("/Passenger/user/order").get("page"));
        // A failed pull must still stop the refresh spinner.
        until(() -> !refresh.isRefreshing());
    }

    @Test
    public void anEmptyAnswerFreesTheScreen() throws Exception {
        // A null list answer must still take down the latest dialog.
        openTrips("null");
        request("/Passenger/user/order");
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void scrollingWhileAReloadIsUnderwayThenShowsTheNewRows() throws Exception {
        openTrips(rows());
        until(() -> list.getAdapter().getItemCount() == STATES.length);
        // The refresh_order event starts a reload, and the list is scrolled while it is pending.
        // Afterwards all seven rows must be back, the last ending at b99.
        EventBus.getDefault().post(new EventBusBundle("refresh_order", ""));
        list.scrollBy(0, 300);
        request("/Passenger/user/order");
        until(() -> list.getAdapter().getItemCount() == STATES.length);
        assertEquals("b99", text(row(STATES.length - 1), R.id.tv_journey_end));
    }

    /** A finger pulls the list down; Robolectric draws no frames, so the spinner's animation is stepped by drawing as the phone's frames do. */
    private void pull(View view) throws Exception {
        long t = SystemClock.uptimeMillis();
        // A drag from y 100 to 600 in 150 px steps, with every event stamped at the same time.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 600; y += 150) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        // The mDrawingTime of the view's attach info is set before each draw, so time-based
        // animation sees the current clock.
        Field attach = View.class.getDeclaredField("mAttachInfo");
        attach.setAccessible(true);
        Object info = attach.get(view);
        Field time = info.getClass().getDeclaredField("mDrawingTime");
        time.setAccessible(true);
        // An offscreen 320 by 480 bitmap gives draw a canvas; 20 draws 20 ms apart step through
        // about 400 ms of frames.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            time.setLong(info, SystemClock.uptimeMillis());
            view.getRootView().draw(canvas);
            idle(20);
        }
    }
}
