// Stand-in for the AMap map SDK: a line put on the map by AMap.addPolyline.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    /** What a line needs of the map that holds it. */
    public interface Host {
        void removePolyline(Polyline polyline);
    }

    private final Host host;
    private final List<LatLng> points;

    public Polyline(Host host, PolylineOptions options) {
        this.host = host;
        this.points = new ArrayList<LatLng>(options.points);
    }

    public void remove() {
        host.removePolyline(this);
    }
}
