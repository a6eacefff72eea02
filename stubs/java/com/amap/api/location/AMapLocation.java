// Stand-in for the AMap location SDK: one fix (or a failed attempt) as the location stand-in
// reports it; an android.location.Location with the address read off the place table.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    String city = "";
    String address = "";
    String poiName = "";
    int errorCode;
    String errorInfo = "success";

    AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    /** 0 for a fix; anything else means there is none. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** The outcome as the older location API gives it. */
    public AMapLocException getAMapException() {
        return new AMapLocException(errorCode, errorInfo);
    }
}
