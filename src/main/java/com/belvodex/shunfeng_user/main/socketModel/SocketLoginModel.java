/*
 * Pairs an interfaceX string with a DataBean that holds two ints, user_id and app, and one string,
 * xy. Every field is set by the constructor and can be replaced through its setter. No validation
 * is done.
 */
package com.belvodex.shunfeng_user.main.socketModel;

public class SocketLoginModel {

    private String interfaceX;
    private DataBean data;

    public SocketLoginModel(String interfaceX, DataBean data) {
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

    public static class DataBean {

        private int user_id;
        private int app;
        private String xy;

        /**
         * user_id and app are primitive ints, so they can never be null. When they are not
         * supplied in the constructor they default to 0.
         */
        public DataBean(int user_id, int app, String xy) {
            this.user_id = user_id;
            this.app = app;
            this.xy = xy;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getApp() {
            return app;
        }

        public void setApp(int app) {
            this.app = app;
        }

        public String getXy() {
            return xy;
        }

        public void setXy(String xy) {
            this.xy = xy;
        }
    }
}
