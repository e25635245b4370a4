/*
 * Checks JourneyDetailActivity as reached by tapping a row in the trips list. It covers the trip
 * fields, the folding address block, the driver and service call dialogs, what each order status
 * hides, and the review dialog that posts stars, tags and text. openDetail walks from main through
 * the drawer and trips list to the detail. It keeps the started intent so a second detail can be
 * built after answerDetail changes the stubbed status. openReview adds the review tags and opens
 * the dialog on a status 5 trip.
 */
package com.belvodex.shunfeng_user.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belvodex.shunfeng_user.AppBase;
import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.main.activity.MainUserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class JourneyDetailActivityTest extends AppBase {
    private Intent started;
    private JourneyDetailActivity detail;

    private void openDetail(String status) throws Exception {
        logIn();
        answer("/Passenger/user/userinfo", 1, "", AppBase.USER);
        answer("/Client/Common/config", 1, "", "{\"customer_tel\":\"4001234567\"}");
        // The list holds one row whose status matches the detail, so tapping it opens the detail
        // for S9.
        answer("/Passenger/user/order", 1, "", "[{\"o_status\":\"" + status + "\",\"order_sn\":\"S9\"}]");
        answerDetail(status);
        MainUserActivity main = launch();
        main.findViewById(R.id.iv_home_me).performClick();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_route, 0);
        JourneyActivity trips = Robolectric.buildActivity(JourneyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final RecyclerView list = trips.findViewById(R.id.rv_my_journey);
        // Waits until row 0 is bound as view type 0 before clicking it.
        until(() -> list.findViewHolderForAdapterPosition(0) != null && list.findViewHolderForAdapterPosition(0).getItemViewType() == 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Kept in started so reviewedTripHidesReviewAndCancelledOneAlsoThePayment can build a
        // second detail from the same intent.
        started = shadowOf(trips).getNextStartedActivity();
        detail = Robolectric.buildActivity(JourneyDetailActivity.class, started).setup().get();
        // Reads back the trips list request made while the list was opening.
        request("/Passenger/user/order");
    }

    private void answerDetail(String status) {
        // The status is echoed into the detail, and the other fields feed the text checked in
        // detailShowsTheTripAndCallsDriverOrService.
        answer("/Passenger/home/orderDetail", 1, "", "{\"o_status\":\"" + status + "\",\"order_sn\":\"S9\",\"start_time\":\"2026-12-16 08:00\",\"start_address\":\"天安门\","
                + "\"end_address\":\"西单\",\"start_xy\":\"39.9087,116.3975\",\"end_xy\":\"39.9066,116.3746\",\"money\":\"23.5\",\"d_name\":\"李师傅\","
                + "\"d_phone\":\"13900139000\",\"d_img\":\"uploads/d.jpg\",\"number\":\"京A12345\"}");
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private int shown(int id) {
        return detail.findViewById(id).getVisibility();
    }

    private static View inDialog(int id) {
        return ShadowDialog.getLatestDialog().getWindow().findViewById(id);
    }

    private int arrow() {
        // Returns the resource id the arrow's drawable was made from, to tell arrow_up from
        // arrow_down.
        return shadowOf(((ImageView) detail.findViewById(R.id.iv_arrow)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailShowsTheTripAndCallsDriverOrService() throws Exception {
        openDetail("5");
        Map<String, String> form = request("/Passenger/home/orderDetail");
        assertEquals("tk7 S9", form.get("token") + " " + form.get("order_sn"));
        // Polled until non-empty, the sign that the detail answer has been shown.
        until(() -> text(R.id.tv_driver_name).length() > 0);
        assertEquals("2026-12-16 08:00 天安门 西单 23.5 李师傅 京A12345", text(R.id.tv_user_start_time) + " " + text(R.id.tv_user_start) + " "
                + text(R.id.tv_user_end) + " " + text(R.id.tv_user_pay) + " " + text(R.id.tv_driver_name) + " " + text(R.id.tv_driver_carcode));
        assertEquals(View.GONE, shown(R.id.ll_journey_info));
        // Each tap on the address row flips the details block and the arrow: up when open, down
        // when closed.
        detail.findViewById(R.id.ll_journey_address).performClick();
        assertEquals(View.VISIBLE, shown(R.id.ll_journey_info));
        assertEquals(R.drawable.arrow_up, arrow());
        detail.findViewById(R.id.ll_journey_address).performClick();
        assertEquals(View.GONE, shown(R.id.ll_journey_info));
        assertEquals(R.drawable.arrow_down, arrow());
        // The driver button's dialog shows d_phone, and the service button's dialog shows the
        // number from the config answer.
        detail.findViewById(R.id.iv_call_driver).performClick();
        assertEquals("13900139000", ((TextView) inDialog(R.id.tv_phone)).getText().toString());
        detail.findViewById(R.id.tv_call).performClick();
        assertEquals("4001234567", ((TextView) inDialog(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void reviewedTripHidesReviewAndCancelledOneAlsoThePayment() throws Exception {
        // Status 6 hides the review button but keeps the payment.
        openDetail("6");
        until(() -> text(R.id.tv_driver_name).length() > 0);
        assertEquals(View.GONE, shown(R.id.tv_review));
        assertEquals(View.VISIBLE, shown(R.id.tv_user_pay));
        // Status 99 rebuilds the detail from the same intent. Payment and its state are hidden,
        // and the money line shows the cancelled text instead.
        answerDetail("99");
        detail = Robolectric.buildActivity(JourneyDetailActivity.class, started).setup().get();
        until(() -> text(R.id.tv_driver_name).length() > 0);
        assertEquals(View.GONE, shown(R.id.tv_review));
        assertEquals(View.GONE, shown(R.id.tv_user_pay));
        assertEquals(View.GONE, shown(R.id.tv_pay_state));
        assertEquals("订单已被取消", text(R.id.tv_money_sign));
    }

    private void openReview() throws Exception {
        // Three tags are stubbed, so the dialog is ready once its tag layout has three children.
        answer("/Passenger/home/getAssessOption", 1, "", "[{\"name\":\"准时到达\"},{\"name\":\"车内整洁\"},{\"name\":\"服务热情\"}]");
        openDetail("5");
        until(() -> text(R.id.tv_driver_name).length() > 0);
        detail.findViewById(R.id.tv_review).performClick();
        // Opening the review hides the bottom bar, and closing the dialog must bring it back.
        assertEquals(View.GONE, shown(R.id.ll_user_bottom));
        until(() -> ((ViewGroup) inDialog(R.id.tfl_reviews)).getChildCount() == 3);
    }

    private static void tapTag(int position) {
        ((ViewGroup) inDialog(R.id.tfl_reviews)).getChildAt(position).performClick();
    }

    @Test
    public void reviewSendsStarsTagsAndTextThenHidesTheButton() throws Exception {
        openReview();
        inDialog(R.id.iv_dismiss).performClick();
        assertEquals(View.VISIBLE, shown(R.id.ll_user_bottom));
        answer("/Passenger/user/submitEvaluation", 1, "评价成功", "{\"order_sn\":\"S9\"}");
        detail.findViewById(R.id.tv_review).performClick();
        until(() -> ((ViewGroup) inDialog(R.id.tfl_reviews)).getChildCount() == 3);
        ((RatingBar) inDialog(R.id.rb_review)).setRating(4);
        tapTag(0);
        tapTag(2);
        ((TextView) inDialog(R.id.et_user_suggest)).setText(" 很好 ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        inDialog(R.id.tv_post_review).performClick();
        Map<String, String> form = request("/Passenger/user/submitEvaluation");
        assertEquals("tk7 S9 4.0 准时到达,服务热情,很好", form.get("token") + " " + form.get("order_sn") + " " + form.get("star") + " " + form.get("msg"));
        until(() -> "评价成功".equals(toast()));
        // After success the review button is hidden and the bottom bar is restored. The dialog is
        // closed, and the trips list is asked for again from page 1.
        assertEquals(View.GONE, shown(R.id.tv_review));
        assertEquals(View.VISIBLE, shown(R.id.ll_user_bottom));
        assertEquals(false, dialog.isShowing());
        assertEquals("1", request("/Passenger/user/order").get("page"));
    }

    @Test
    public void starsSetTheDescriptionAndOneOrTwoDisableTheTags() throws Exception {
        openReview();
        String[] descs = {"非常不满意,各方面都很差", "不满意,比较差", "一般,还需改善", "比较满意,仍可改善", "非常满意,无可挑剔"};
        // Each star count from 1 to 5 sets its own description line.
        for (int star = 1; star <= 5; star++) {
            ((RatingBar) inDialog(R.id.rb_review)).setRating(star);
            assertEquals(descs[star - 1], ((TextView) inDialog(R.id.tv_desc)).getText().toString());
        }
        ((RatingBar) inDialog(R.id.rb_review)).setRating(2);
        // At two stars the tapped tag is left out of msg, which holds only the note.
        tapTag(1);
        ((TextView) inDialog(R.id.et_user_suggest)).setText("绕路");
        inDialog(R.id.tv_post_review).performClick();
        Map<String, String> form = request("/Passenger/user/submitEvaluation");
        assertEquals("2.0 绕路", form.get("star") + " " + form.get("msg"));
    }
}
