// Stand-in for the AMap map SDK: how the map draws the user's location; keeps each value set on it.
package com.amap.api.maps.model;

public class MyLocationStyle {

    BitmapDescriptor myLocationIcon;
    int strokeColor;
    int radiusFillColor;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }
}
