// Stand-in for AMap's location SDK (com.amap.api.location): fixes come from Android's
// LocationManager (last known GPS, then network), the address from the nearest place of the
// search stand-in's table.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;

public class AMapLocationClient {
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
            listener.onLocationChanged(getLocation());
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Delivers a fix on the main thread now and, unless once location, every interval until
     * stopLocation.
     */
    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        // Here this only stops the updates and the client still works, whereas AMap's client is
        // released by onDestroy and must be created again.
        stopLocation();
    }

    private AMapLocation getLocation() {
        Location fix = null;
        // Only fixes that LocationManager already knows are used and none is requested, unlike
        // AMap's SDK, which locates by itself.
        if (option.mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            fix = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (fix == null && option.mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            fix = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (fix == null) {
            return new AMapLocation(12, "定位失败，没有可用的位置信息");
        }
        return new AMapLocation(fix, PlaceTable.nearest(new LatLonPoint(fix.getLatitude(), fix.getLongitude())));
    }
}
