// Stand-in for the Google Maps SDK: a line drawn on a GoogleMap, which remove() takes off it.
package com.google.android.gms.maps.model;

public class Polyline {

    private final Runnable onRemove;

    public Polyline(Runnable onRemove) {
        this.onRemove = onRemove;
    }

    public void remove() {
        onRemove.run();
    }
}
