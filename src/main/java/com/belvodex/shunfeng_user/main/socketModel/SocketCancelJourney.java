/*
 * Pairs an interfaceX string with a DataBean that carries only an order_sn string. Both are stored
 * unchanged from the constructor or the setters.
 */
package com.belvodex.shunfeng_user.main.socketModel;

public class SocketCancelJourney {

    private String interfaceX;
    private DataBean data;

    public SocketCancelJourney(String interfaceX, DataBean data) {
        this.interfaceX = interfaceX;
        this.data = data;
    }

    public String getInterfaceX() {
        return interfaceX;
    }

    public void setInterfaceX(String interfaceX) {
        this.interfaceX = interfaceX;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds only order_sn, kept exactly as given, with null or empty accepted.
     */
    public static class DataBean {

        private String order_sn;

        public DataBean(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }
    }
}
