// Stand-in for the AMap search SDK's geocoder: a reverse geocode answers with the province and
// district of the nearest place of the table in PlaceTable and the places within the query's
// radius (nearest first; the nearest place alone when none is that close), asynchronously on the
// main looper. A point more than 50 km from every place has no address.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    /** Coordinates already in the map's own system. */
    public static final String AMAP = "autonavi";

    static final int CODE_SUCCESS = 1000;
    private static final double MAX_ADDRESS_DISTANCE = 50000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = new RegeocodeResult(reverseGeocode(query));
                if (listener != null) {
                    listener.onRegeocodeSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    private static RegeocodeAddress reverseGeocode(RegeocodeQuery query) {
        // query.latLonType is ignored here, so every point is read as map coordinates; the real
        // geocoder converts a GPS point first.
        LatLonPoint point = query.point;
        double lat = point.getLatitude();
        double lng = point.getLongitude();
        PlaceTable.Place nearest = PlaceTable.nearest(lat, lng, MAX_ADDRESS_DISTANCE);
        List<PoiItem> pois = new ArrayList<PoiItem>();
        if (nearest == null) {
            return new RegeocodeAddress("", "", pois);
        }
        List<PlaceTable.Place> near = PlaceTable.within(lat, lng, query.radius);
        if (near.isEmpty()) {
            near.add(nearest);
        }
        for (PlaceTable.Place p : near) {
            PoiItem item = p.toPoiItem();
            item.setDirection(PlaceTable.direction(lat, lng, p.lat, p.lng));
            pois.add(item);
        }
        return new RegeocodeAddress(nearest.province, nearest.district, pois);
    }
}
