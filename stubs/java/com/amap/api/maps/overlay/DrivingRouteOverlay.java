// Stand-in for the AMap map SDK's driving route overlay: puts a driving path on an AMap as a line
// through the path's points with a start and an end marker, takes them off again, and moves the
// camera so that the whole path is in view.
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay {

    private static final int ROUTE_COLOR = 0xFF3C8CF0;

    private final AMap map;
    private final DrivePath path;
    private final LatLonPoint start;
    private final LatLonPoint end;
    private final List<Marker> markers = new ArrayList<Marker>();
    private Polyline line;

    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end) {
        this.map = map;
        this.path = path;
        this.start = start;
        this.end = end;
    }

    public void addToMap() {
        PolylineOptions options = new PolylineOptions().width(12).color(ROUTE_COLOR);
        for (LatLonPoint p : path.getPolyline()) {
            options.add(toLatLng(p));
        }
        line = map.addPolyline(options);
        ArrayList<MarkerOptions> ends = new ArrayList<MarkerOptions>();
        ends.add(new MarkerOptions().position(toLatLng(start)).title("起点"));
        ends.add(new MarkerOptions().position(toLatLng(end)).title("终点"));
        markers.addAll(map.addMarkers(ends, false));
    }

    public void removeFromMap() {
        for (Marker m : markers) {
            m.remove();
        }
        markers.clear();
        if (line != null) {
            line.remove();
            line = null;
        }
    }

    public void zoomToSpan() {
        List<LatLonPoint> points = path.getPolyline();
        if (points.isEmpty()) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLonPoint p : points) {
            minLat = Math.min(minLat, p.getLatitude());
            maxLat = Math.max(maxLat, p.getLatitude());
            minLng = Math.min(minLng, p.getLongitude());
            maxLng = Math.max(maxLng, p.getLongitude());
        }
        double span = Math.max(maxLat - minLat, maxLng - minLng);
        // A 256-pixel tile covers 360 / 2^zoom degrees; one level less leaves a margin.
        float zoom = span > 0 ? (float) Math.max(3, Math.min(19, Math.log(360 / span) / Math.log(2) - 1)) : 17;
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2), zoom, 0, 0)));
    }

    private static LatLng toLatLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }
}
