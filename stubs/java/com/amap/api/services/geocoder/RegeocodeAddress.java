// Stand-in for AMap's search SDK (com.amap.api.services): the address found for a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.Collections;
import java.util.List;

public class RegeocodeAddress {
    private final PoiItem area;
    private final List<PoiItem> pois;

    RegeocodeAddress(PoiItem area, List<PoiItem> pois) {
        this.area = area;
        this.pois = pois;
    }

    /**
     * There is always exactly one area here, whereas AMap may give none for a point.
     */
    public List<AoiItem> getAois() {
        return Collections.singletonList(new AoiItem(area.getTitle()));
    }

    public List<PoiItem> getPois() {
        return pois;
    }

    public String getFormatAddress() {
        return PlaceTable.formatAddress(area);
    }
}
