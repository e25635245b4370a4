/*
 * Opens the coupon screen from the drawer and checks that it asks myCoupon with the logged-in
 * user's token. It then checks that the title, description and amount views are filled from the
 * reply, waiting for the title before reading the other two.
 */
package com.belvodex.shunfeng_user.mine.activity;

import static org.junit.Assert.assertEquals;

import com.belvodex.shunfeng_user.R;

import org.junit.Test;

public class MyTicketActivityTest extends MineBase {

    @Test
    public void couponsShowTitleDescriptionAndAmount() throws Exception {
        answer("/Passenger/home/myCoupon", 1, "", "{\"title\":\"新用户优惠券\",\"msg\":\"每单抵扣5元\",\"money\":\"5\"}");
        MyTicketActivity ticket = start(R.id.nav_ticket, MyTicketActivity.class);
        assertEquals("tk7", request("/Passenger/home/myCoupon").get("token"));
        until(() -> text(ticket, R.id.tv_ticket).equals("新用户优惠券"));
        assertEquals("每单抵扣5元", text(ticket, R.id.tv_ticket_desc));
        assertEquals("5", text(ticket, R.id.tv_ticket_money));
    }
}
