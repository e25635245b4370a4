// Stand-in for AMap's search SDK (com.amap.api.services): one place of the table in amap_places.txt.
package com.amap.api.services.core;

/**
 * Not Parcelable here, unlike AMap's PoiItem, so it cannot travel in an Intent.
 */
public class PoiItem {
    // name|address|district|adcode|city|citycode|province|lat|lng
    private final String[] f;
    private final LatLonPoint latLonPoint;

    PoiItem(String[] f) {
        this.f = f;
        latLonPoint = new LatLonPoint(Double.parseDouble(f[7]), Double.parseDouble(f[8]));
    }

    public String getTitle() {
        return f[0];
    }

    public String getSnippet() {
        return f[1];
    }

    public String getAdName() {
        return f[2];
    }

    public String getAdCode() {
        return f[3];
    }

    public String getCityName() {
        return f[4];
    }

    public String getCityCode() {
        return f[5];
    }

    public String getProvinceName() {
        return f[6];
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
