package com.belvodex.shunfeng_user.main.model;

public class ProcessingOrderModel {

    private int code;
    private String id;
    private String o_status;
    private String order_sn;
    private String start_time;
    private String start_address;
    private String end_address;
    private String start_xy;
    private String end_xy;
    private String waiting_min;
    private String total_money;
    private String coupon_money;
    private String money;
    private String d_name;
    private String d_phone;
    private String d_img;
    private String number;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getO_status() {
        return o_status;
    }

    public void setO_status(String o_status) {
        this.o_status = o_status;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStart_address() {
        return start_address;
    }

    public void setStart_address(String start_address) {
        this.start_address = start_address;
    }

    public String getEnd_address() {
        return end_address;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public String getStart_xy() {
        return start_xy;
    }

    public void setStart_xy(String start_xy) {
        this.start_xy = start_xy;
    }

    public String getEnd_xy() {
        return end_xy;
    }

    public void setEnd_xy(String end_xy) {
        this.end_xy = end_xy;
    }

    public String getWaiting_min() {
        return waiting_min;
    }

    public void setWaiting_min(String waiting_min) {
        this.waiting_min = waiting_min;
    }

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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getD_name() {
        return d_name;
    }

    public void setD_name(String d_name) {
        this.d_name = d_name;
    }

    public String getD_phone() {
        return d_phone;
    }

    public void setD_phone(String d_phone) {
        this.d_phone = d_phone;
    }

    public String getD_img() {
        return d_img;
    }

    public void setD_img(String d_img) {
        this.d_img = d_img;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
