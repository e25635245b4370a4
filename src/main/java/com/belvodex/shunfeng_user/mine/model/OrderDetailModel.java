package com.belvodex.shunfeng_user.mine.model;

public class OrderDetailModel extends JourneyListModel {

    private String start_xy;
    private String end_xy;
    private String money;
    private String d_name;
    private String d_phone;
    private String d_img;
    private String number;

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
