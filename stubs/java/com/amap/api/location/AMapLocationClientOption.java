// Stand-in for AMap's location SDK (com.amap.api.location): how the client locates.
package com.amap.api.location;

public class AMapLocationClientOption {
    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    long interval = 2000;
    boolean onceLocation;

    /**
     * Hight_Accuracy uses the GPS fix, else the network one; Device_Sensors only GPS,
     * Battery_Saving only network.
     */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
        return this;
    }

    /**
     * Milliseconds between fixes while not a once location.
     */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    /**
     * Each fix is already the latest one the LocationManager knows. As in AMap's SDK, true also
     * makes it a once location.
     */
    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        if (onceLocationLatest) {
            onceLocation = true;
        }
        return this;
    }

    /**
     * The address is always filled in from the nearest place.
     */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }
}
