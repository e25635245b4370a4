package com.belvodex.shunfeng_user.main.model;

public class ProcessingOrderModel extends NoPayOrderModel {

    private int code;
    private String id;
    private String waiting_min;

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

    public String getWaiting_min() {
        return waiting_min;
    }

    public void setWaiting_min(String waiting_min) {
        this.waiting_min = waiting_min;
    }
}
