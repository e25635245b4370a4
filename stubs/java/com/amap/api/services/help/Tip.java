// Stand-in for AMap's search SDK (com.amap.api.services): one input tip, a place of the table.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class Tip {
    private final PoiItem place;

    Tip(PoiItem place) {
        this.place = place;
    }

    public String getName() {
        return place.getTitle();
    }

    /**
     * City and district, e.g. 北京市东城区.
     */
    public String getDistrict() {
        return place.getCityName() + place.getAdName();
    }

    public LatLonPoint getPoint() {
        return place.getLatLonPoint();
    }
}
