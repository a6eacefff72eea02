// Stand-in for the AMap location SDK: how a location client locates; keeps what is set on it. In
// one-shot mode the client reports one result per startLocation, otherwise one every two seconds.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    static final long INTERVAL = 2000;

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean onceLocation;

    public void setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
    }

    public void setOnceLocation(boolean once) {
        this.onceLocation = once;
    }
}
