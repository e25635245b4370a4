// Stand-in for AMap's location SDK (com.amap.api.location): a fix with the address of the nearest
// place, or an error code.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

/**
 * AMapLocation.LOCATION_TYPE_GPS (1) and LOCATION_TYPE_WIFI (5) match AMap's SDK, but no fix here
 * is ever typed as a cell fix (6), unlike the real client.
 */
public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    private int locationType;
    private String country, province, city, cityCode, district, adCode, road, streetNum, poiName, address;

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    AMapLocation(Location fix, PoiItem place) {
        super(fix);
        // 1 is a GPS fix, 5 a network one
        locationType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? 1 : 5;
        // The country is always 中国 in this stub, whereas AMap's SDK reports the country that the
        // fix lies in.
        country = "中国";
        province = place.getProvinceName();
        city = place.getCityName();
        cityCode = place.getCityCode();
        district = place.getAdName();
        adCode = place.getAdCode();
        // 王府井大街255号 is road 王府井大街 and number 255号
        String[] street = place.getSnippet().split("(?=\\d)", 2);
        road = street[0];
        streetNum = street.length > 1 ? street[1] : "";
        poiName = place.getTitle();
        address = PlaceTable.formatAddress(place);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getRoad() {
        return road;
    }

    public String getStreet() {
        return road;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAddress() {
        return address;
    }
}
