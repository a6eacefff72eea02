// Stand-in for the AMap location SDK: the listener of location results. The older API's listeners
// are also platform LocationListeners, so this one extends it; the platform's own
// onLocationChanged(Location) is answered here, results come through onLocationChanged(AMapLocation).
package com.amap.api.location;

import android.location.Location;
import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);

    @Override
    default void onLocationChanged(Location location) {
    }
}
