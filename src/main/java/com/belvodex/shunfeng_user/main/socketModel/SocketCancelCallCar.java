package com.belvodex.shunfeng_user.main.socketModel;

public class SocketCancelCallCar {

    private String interfaceX;
    private DataBean data;

    public SocketCancelCallCar(String interfaceX, DataBean data) {
        this.interfaceX = interfaceX;
        this.data = data;
    }

    public String getInterfaceX() {
        return interfaceX;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String order_id;

        public DataBean(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_id() {
            return order_id;
        }
    }
}
