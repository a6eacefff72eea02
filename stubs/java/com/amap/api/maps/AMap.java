// Stand-in for the AMap map SDK: the map object of a MapView. It draws no tiles; it keeps what the
// code sets on it (markers, lines, camera, location style, listeners) and acts on it as the map
// would: camera moves are reported to the camera listener asynchronously on the main looper (held
// while the map view is paused), enabling the location layer activates the LocationSource,
// showing a marker's info window asks the InfoWindowAdapter for its view and shows it in the map
// view, touches on the map view go to the OnMapTouchListener.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    /** Location layer type: locate once. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();

    /** The map opens on 北京 at city level, as the real map does without a position. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.908692, 116.397477), 10, 0, 0);
    private OnCameraChangeListener cameraListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private OnMapTouchListener mapTouchListener;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean locationActive;
    private Location myLocation;
    private MyLocationStyle myLocationStyle;
    private float myLocationRotateAngle;
    private int myLocationType = LOCATION_TYPE_LOCATE;

    private Marker infoWindowMarker;
    private boolean paused;
    private boolean cameraNoticeHeld;
    private boolean destroyed;

    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // The position is only kept, unlike the SDK's map, which also shows it on the
                    // map.
                    myLocation = location;
                }
            };

    private final Marker.Host markerHost = new Marker.Host() {
        @Override
        public void showInfoWindow(Marker marker) {
            if (!markers.contains(marker)) {
                return;
            }
            View window = null;
            if (infoWindowAdapter != null) {
                window = infoWindowAdapter.getInfoWindow(marker);
                if (window == null) {
                    window = infoWindowAdapter.getInfoContents(marker);
                }
            }
            if (window == null) {
                TextView title = new TextView(mapView.getContext());
                title.setText(marker.getTitle());
                window = title;
            }
            infoWindowMarker = marker;
            mapView.showInfoWindowView(window);
        }

        @Override
        public void removeMarker(Marker marker) {
            markers.remove(marker);
            if (infoWindowMarker == marker) {
                hideInfoWindow();
            }
        }
    };

    private final Polyline.Host polylineHost = new Polyline.Host() {
        @Override
        public void removePolyline(Polyline polyline) {
            polylines.remove(polyline);
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        noticeCameraChange();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraListener = listener;
    }

    /**
     * Puts the markers on the map. With moveToCenter the camera moves to the middle of the
     * markers, zoomed so that they all fit.
     */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<Marker>();
        for (MarkerOptions o : options) {
            Marker marker = new Marker(markerHost, o);
            markers.add(marker);
            added.add(marker);
        }
        if (moveToCenter) {
            List<LatLng> points = new ArrayList<LatLng>();
            for (Marker m : added) {
                if (m.getPosition() != null) {
                    points.add(m.getPosition());
                }
            }
            moveToSpan(points);
        }
        return added;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylineHost, options);
        polylines.add(polyline);
        return polyline;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<Marker>(markers);
    }

    /** Takes every marker and line off the map. */
    public void clear() {
        markers.clear();
        polylines.clear();
        hideInfoWindow();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /**
     * Kept but never called, since nothing here taps a marker; the SDK's map calls it when a
     * marker is tapped.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.mapTouchListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        if (locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
        locationSource = source;
        updateLocationLayer();
    }

    /** Enabling the location layer activates the location source; disabling deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationLayer();
    }

    /**
     * Kept only, since no location dot is drawn here; the SDK's map draws the dot with this style.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public void setMyLocationRotateAngle(float angle) {
        this.myLocationRotateAngle = angle;
    }

    public void setMyLocationType(int type) {
        this.myLocationType = type;
    }

    void dispatchTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    CameraPosition getCamera() {
        return camera;
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
    }

    void onResume() {
        paused = false;
        if (cameraNoticeHeld) {
            cameraNoticeHeld = false;
            noticeCameraChange();
        }
    }

    void onPause() {
        paused = true;
    }

    /** The map view is destroyed: the location source is deactivated and nothing more is reported. */
    void destroy() {
        if (locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
        clear();
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void updateLocationLayer() {
        if (destroyed) {
            return;
        }
        if (myLocationEnabled && locationSource != null && !locationActive) {
            locationActive = true;
            locationSource.activate(myLocationListener);
        } else if (!myLocationEnabled && locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
    }

    private void hideInfoWindow() {
        infoWindowMarker = null;
        mapView.hideInfoWindowView();
    }

    private void moveToSpan(List<LatLng> points) {
        if (points.isEmpty()) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLng p : points) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        double span = Math.max(maxLat - minLat, maxLng - minLng);
        float zoom = camera.zoom;
        if (span > 0) {
            // A 256-pixel tile covers 360 / 2^zoom degrees; one level less leaves a margin.
            zoom = (float) Math.max(3, Math.min(19, Math.log(360 / span) / Math.log(2) - 1));
        }
        camera = new CameraPosition(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2),
                zoom, camera.tilt, camera.bearing);
        noticeCameraChange();
    }

    private void noticeCameraChange() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (paused) {
                    cameraNoticeHeld = true;
                    return;
                }
                OnCameraChangeListener listener = cameraListener;
                if (listener != null) {
                    listener.onCameraChange(camera);
                    listener.onCameraChangeFinish(camera);
                }
            }
        });
    }
}
