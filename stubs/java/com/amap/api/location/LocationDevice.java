// Stand-in for the AMap location SDK: the device whose position the location stand-ins report.
// The position is the system property "stub.location", "lat,lng" or "lat,lng,city" (for example
// "30.2590,120.1515" or "31.2317,121.4753,上海市"); without it there is no fix. The address, the
// place name and (unless given) the city are those of the nearest place of the search stand-in's
// table within 50 km.
package com.amap.api.location;

import com.amap.api.services.core.PlaceTable;

final class LocationDevice {

    static final String PROPERTY = "stub.location";
    static final String PROVIDER = "lbs";
    /** Error code of an attempt without a fix. */
    static final int ERROR_NO_FIX = 4;

    private static final double MAX_ADDRESS_DISTANCE = 50000;

    private LocationDevice() {
    }

    /** The current fix, read from the setting at each call, or a failed attempt. */
    static AMapLocation locate() {
        AMapLocation location = new AMapLocation(PROVIDER);
        location.setTime(System.currentTimeMillis());
        String setting = System.getProperty(PROPERTY);
        String[] parts = setting == null ? new String[0] : setting.split(",");
        double lat;
        double lng;
        try {
            if (parts.length < 2) {
                throw new NumberFormatException();
            }
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            location.errorCode = ERROR_NO_FIX;
            location.errorInfo = "定位失败,没有获得定位结果";
            return location;
        }
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(30);
        PlaceTable.Place near = PlaceTable.nearest(lat, lng, MAX_ADDRESS_DISTANCE);
        if (near != null) {
            location.city = near.city;
            location.address = near.province.equals(near.city)
                    ? near.city + near.address : near.province + near.city + near.address;
            location.poiName = near.name;
        }
        if (parts.length > 2 && parts[2].trim().length() != 0) {
            location.city = parts[2].trim();
        }
        return location;
    }
}
