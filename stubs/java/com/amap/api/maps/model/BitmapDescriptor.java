// Stand-in for the AMap map SDK: an icon for a marker or the location dot, kept as its drawable
// resource id.
package com.amap.api.maps.model;

public class BitmapDescriptor {

    /**
     * Only the resource id is kept; the SDK decodes the drawable into a bitmap.
     */
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
