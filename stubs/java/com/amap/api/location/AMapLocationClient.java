// Stand-in for the AMap location SDK's location client: a device that reports the position of the
// "stub.location" setting (see LocationDevice), or an attempt without a fix when it is not set, to
// its listener asynchronously on the main looper: once per startLocation in one-shot mode, else
// every two seconds until stopLocation.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.onceLocation) {
                started = false;
            }
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(LocationDevice.locate());
            }
            if (started) {
                handler.postDelayed(this, AMapLocationClientOption.INTERVAL);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    /** Stops and lets go of the listener; the client reports nothing more. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
