/*
 * Holds an interfaceX string together with a DataBean of four strings: start_xy, end_xy,
 * start_name and end_name. The constructors fill every field, and the setters allow changes later.
 * Nothing here checks or formats the values, so callers must supply the strings in whatever form
 * the receiver expects.
 */
package com.belvodex.shunfeng_user.main.socketModel;

public class SocketCallCar {

    private String interfaceX;
    private DataBean data;

    public SocketCallCar(String interfaceX, DataBean data) {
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
     * Groups the two _xy strings with their matching _name strings. Each value is stored exactly
     * as given, with no parsing, trimming or null checks.
     */
    public static class DataBean {

        private String start_xy;
        private String end_xy;
        private String start_name;
        private String end_name;

        public DataBean(String start_xy, String end_xy, String start_name, String end_name) {
            this.start_xy = start_xy;
            this.end_xy = end_xy;
            this.start_name = start_name;
            this.end_name = end_name;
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

        public String getStart_name() {
            return start_name;
        }

        public void setStart_name(String start_name) {
            this.start_name = start_name;
        }

        public String getEnd_name() {
            return end_name;
        }

        public void setEnd_name(String end_name) {
            this.end_name = end_name;
        }
    }
}
