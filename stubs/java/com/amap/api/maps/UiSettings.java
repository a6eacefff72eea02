// Stand-in for the AMap map SDK: the map's controls; keeps each value set on it.
package com.amap.api.maps;

/**
 * Values are only stored; no location button or zoom control appears, unlike on the SDK's map.
 */
public class UiSettings {

    boolean myLocationButtonEnabled;
    boolean zoomControlsEnabled = true;
    int zoomPosition;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public void setZoomPosition(int position) {
        this.zoomPosition = position;
    }
}
