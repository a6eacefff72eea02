// Stand-in for the AMap search SDK: one driving path, its points.
// DrivingRouteOverlay draws it.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DrivePath {

    private final List<LatLonPoint> polyline;

    DrivePath(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    /** The path's points, start first. */
    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
