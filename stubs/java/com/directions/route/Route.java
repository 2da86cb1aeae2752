// Stand-in for the directions routing library: a route's points and its duration in seconds.
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class Route {

    private final List<LatLng> points;
    private final int durationValue;

    Route(List<LatLng> points, int durationValue) {
        this.points = points;
        this.durationValue = durationValue;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getDurationValue() {
        return durationValue;
    }
}
