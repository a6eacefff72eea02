// Stand-in for the AMap search SDK: one point of interest (a place of the table in PlaceTable) as the
// POI search and the reverse geocoder give it.
package com.amap.api.services.core;

public class PoiItem {

    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String cityName = "";
    String adName = "";
    private String direction = "";

    /**
     * @param poiId   the place's id
     * @param point   its position
     * @param title   its name
     * @param snippet its address
     */
    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = point;
        this.title = title;
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    /** The place's address. */
    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /** The district (area) the place lies in. */
    public String getAdName() {
        return adName;
    }

    /** The compass direction of the place seen from the point a reverse geocode was asked for. */
    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    @Override
    public String toString() {
        return poiId + " " + title;
    }
}
