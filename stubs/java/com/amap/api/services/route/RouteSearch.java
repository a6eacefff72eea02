// Stand-in for the AMap search SDK's route search: a driving route is the straight line from the
// start through the given waypoints to the end, answered asynchronously on the main looper.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {

    static final int CODE_SUCCESS = 1000;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);
    }

    /** Start and end of a route. */
    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    /** A driving route request: ends, driving mode, waypoints, areas and road to avoid. */
    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;
        final List<LatLonPoint> passedByPoints;
        final List<List<LatLonPoint>> avoidPolygons;
        final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DriveRouteResult result = drive(query);
                if (listener != null) {
                    // Every drive query is answered with code 1000 in this stub, whereas AMap
                    // reports other codes when a route search fails.
                    listener.onDriveRouteSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    /**
     * Mode, avoidPolygons and avoidRoad are ignored here, and the points are joined straight;
     * AMap's service routes along roads and honours them.
     */
    private static DriveRouteResult drive(DriveRouteQuery query) {
        List<LatLonPoint> points = new ArrayList<LatLonPoint>();
        points.add(query.fromAndTo.from);
        if (query.passedByPoints != null) {
            points.addAll(query.passedByPoints);
        }
        points.add(query.fromAndTo.to);
        List<DrivePath> paths = new ArrayList<DrivePath>();
        paths.add(new DrivePath(points));
        return new DriveRouteResult(query.fromAndTo.from, query.fromAndTo.to, paths);
    }
}
