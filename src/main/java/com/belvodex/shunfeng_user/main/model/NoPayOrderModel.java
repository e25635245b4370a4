package com.belvodex.shunfeng_user.main.model;

import com.belvodex.shunfeng_user.mine.model.OrderDetailModel;

public class NoPayOrderModel extends OrderDetailModel {

    private String total_money;
    private String coupon_money;

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }
}
