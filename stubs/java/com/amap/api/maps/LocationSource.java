// Stand-in for the AMap map SDK: the source of the user's position that the map's location layer
// activates when it is enabled and deactivates when it is disabled or the map is destroyed.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    /** The map's own listener, to which the source hands each position. */
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
