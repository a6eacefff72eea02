// Stand-in for the AMap map SDK's utilities: the straight-line (great-circle, haversine) distance
// between two points, in metres.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PlaceTable;

public final class AMapUtils {

    private AMapUtils() {
    }

    public static float calculateLineDistance(LatLng a, LatLng b) {
        return (float) PlaceTable.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
