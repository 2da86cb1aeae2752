// Stand-in for the directions routing library: a routing built from its travel mode, listener and
// waypoints; the key would be for a directions server, which does not exist here.
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;

public class Routing extends AbstractRouting {

    private Routing(Builder builder) {
        super(builder.travelMode, builder.listener, builder.waypoints);
    }

    public static class Builder {

        private TravelMode travelMode = TravelMode.WALKING;
        private RoutingListener listener;
        private LatLng[] waypoints = new LatLng[0];

        public Builder travelMode(TravelMode travelMode) {
            this.travelMode = travelMode;
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder waypoints(LatLng... waypoints) {
            this.waypoints = waypoints;
            return this;
        }

        public Builder key(String key) {
            return this;
        }

        public Routing build() {
            return new Routing(this);
        }
    }
}
