// Stand-in for AMap's search SDK (com.amap.api.services): reverse geocoding answered from the
// place table in amap_places.txt instead of AMap's cloud.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The nearest place is the area (aoi) and gives the address; the pois are the places within
     * the query's radius, nearest first, or the nearest place if none is that close. Delivered on
     * the main thread with code 1000.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        PoiItem nearest = PlaceTable.nearest(query.point);
        List<PoiItem> pois = PlaceTable.find("", "", query.point, query.radius);
        if (pois.isEmpty()) {
            pois.add(nearest);
        }
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(nearest, pois));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRegeocodeSearched(result, 1000);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
