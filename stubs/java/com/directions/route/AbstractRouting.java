// Stand-in for the directions routing library: with no directions server here, a routing goes
// straight along its waypoints and takes the great-circle distance at the travel mode's pace. The
// listener hears of it on the main thread; fewer than two waypoints make a RouteException.
package com.directions.route;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbstractRouting {

    private static final double EARTH_RADIUS_METRES = 6371008.8;

    private final TravelMode travelMode;
    private final RoutingListener listener;
    private final List<LatLng> waypoints;

    AbstractRouting(TravelMode travelMode, RoutingListener listener, LatLng[] waypoints) {
        this.travelMode = travelMode;
        this.listener = listener;
        this.waypoints = Arrays.asList(waypoints);
    }

    public void execute() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRoutingStart();
                if (waypoints.size() < 2) {
                    listener.onRoutingFailure(new RouteException("A route needs at least two waypoints"));
                    return;
                }
                double metres = 0;
                for (int i = 1; i < waypoints.size(); i++) {
                    metres += distance(waypoints.get(i - 1), waypoints.get(i));
                }
                ArrayList<Route> routes = new ArrayList<>();
                routes.add(new Route(new ArrayList<>(waypoints), (int) Math.round(metres / travelMode.metresPerSecond)));
                listener.onRoutingSuccess(routes, 0);
            }
        });
    }

    /**
     * Great-circle distance in metres (haversine).
     */
    private static double distance(LatLng from, LatLng to) {
        double dLat = Math.toRadians(to.latitude - from.latitude);
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(from.latitude)) * Math.cos(Math.toRadians(to.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    public enum TravelMode {
        WALKING(5000.0 / 3600);

        private final double metresPerSecond;

        TravelMode(double metresPerSecond) {
            this.metresPerSecond = metresPerSecond;
        }
    }
}
