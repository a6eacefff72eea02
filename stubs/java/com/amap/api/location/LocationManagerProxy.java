// Stand-in for the AMap location SDK's older location API: a device that reports the position of
// the "stub.location" setting (see LocationDevice), or an attempt without a fix when it is not set,
// to each requesting listener asynchronously on the main looper: at once, then every minTime
// milliseconds until removeUpdates or destroy.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> requests = new HashMap<AMapLocationListener, Runnable>();

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    /**
     * @param provider    "lbs"
     * @param minTime     milliseconds between reports
     * @param minDistance metres of movement between reports (the device does not move)
     */
    public void requestLocationData(String provider, final long minTime, float minDistance,
                                    final AMapLocationListener listener) {
        removeUpdates(listener);
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (requests.get(listener) != this) {
                    return;
                }
                listener.onLocationChanged(LocationDevice.locate());
                if (requests.get(listener) == this && minTime > 0) {
                    handler.postDelayed(this, minTime);
                }
            }
        };
        requests.put(listener, request);
        handler.post(request);
    }

    public void removeUpdates(AMapLocationListener listener) {
        Runnable request = requests.remove(listener);
        if (request != null) {
            handler.removeCallbacks(request);
        }
    }

    public void destroy() {
        for (Runnable request : requests.values()) {
            handler.removeCallbacks(request);
        }
        requests.clear();
    }
}
