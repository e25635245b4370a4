package com.belvodex.shunfeng_user.main.model;

/**
 * A saved home or company address, read back from the JSON of a SearchResultModel.
 */
public class HomeCompanyModel {

    private String name;
    private String address;
    private LatLonPointBean latLonPoint;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLonPointBean getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(LatLonPointBean latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public static class LatLonPointBean {

        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
