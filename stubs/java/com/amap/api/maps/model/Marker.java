// Stand-in for the AMap map SDK: a marker put on the map by AMap.addMarkers. Showing its info
// window asks the map's InfoWindowAdapter for the window's view, which the map view then shows.
package com.amap.api.maps.model;

public class Marker {

    /** What a marker needs of the map that holds it. */
    public interface Host {
        void showInfoWindow(Marker marker);

        void removeMarker(Marker marker);
    }

    private final Host host;
    private final MarkerOptions options;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void remove() {
        host.removeMarker(this);
    }
}
