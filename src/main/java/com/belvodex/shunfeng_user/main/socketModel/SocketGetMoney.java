package com.belvodex.shunfeng_user.main.socketModel;

public class SocketGetMoney {

    private String interfaceX;
    private DataBean data;

    public SocketGetMoney(String interfaceX, DataBean data) {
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

        private String start_xy;
        private String end_xy;

        public DataBean(String start_xy, String end_xy) {
            this.start_xy = start_xy;
            this.end_xy = end_xy;
        }

        public String getStart_xy() {
            return start_xy;
        }

        public String getEnd_xy() {
            return end_xy;
        }
    }
}
