// Stand-in for the AMap map SDK's map view: a plain view (no tiles are drawn) that holds the AMap
// object, keeps the camera across onSaveInstanceState/onCreate, shows a marker's info window and
// hands touches to the map's OnMapTouchListener.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {

    private static final String KEY_CAMERA = "com.amap.api.maps.MapView.camera";

    private AMap map;
    private View infoWindow;

    public MapView(Context context) {
        super(context);
        // This stub draws only a plain background colour, unlike the AMap SDK's map view, which
        // draws map tiles.
        setBackgroundColor(0xFFE9E6DF);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE9E6DF);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] saved = savedInstanceState != null ? savedInstanceState.getDoubleArray(KEY_CAMERA) : null;
        if (saved != null && saved.length == 5) {
            getMap().restoreCamera(new CameraPosition(new LatLng(saved[0], saved[1]),
                    (float) saved[2], (float) saved[3], (float) saved[4]));
        }
    }

    public void onResume() {
        getMap().onResume();
    }

    public void onPause() {
        getMap().onPause();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition p = getMap().getCamera();
        outState.putDoubleArray(KEY_CAMERA, new double[]{p.target.latitude, p.target.longitude,
                p.zoom, p.tilt, p.bearing});
    }

    public void onDestroy() {
        getMap().destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Here touches only reach the OnMapTouchListener; the SDK's map view also pans and zooms
        // the map on gestures.
        getMap().dispatchTouch(event);
        return true;
    }

    void showInfoWindowView(View window) {
        hideInfoWindowView();
        infoWindow = window;
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    void hideInfoWindowView() {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
    }
}
