// Stand-in for the Google Maps SDK: no map renderer is available here, so the map keeps the
// camera, markers and lines it is given and its view, a plain placeholder, names them in text.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GoogleMap {

    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float zoom = 2;
    private TextView view;

    GoogleMap() {
    }

    void setView(TextView view) {
        this.view = view;
        showState();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        showState();
    }

    /**
     * durationMs is ignored and onFinish runs at once; the Maps SDK animates first.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * Returns void here; the Maps SDK's addMarker returns the new Marker.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        showState();
    }

    public Polyline addPolyline(final PolylineOptions options) {
        polylines.add(options);
        showState();
        return new Polyline(new Runnable() {
            @Override
            public void run() {
                polylines.remove(options);
                showState();
            }
        });
    }

    private void showState() {
        if (view != null) {
            view.setText(String.format(Locale.US, "Map: %.5f, %.5f zoom %.0f\n%d markers, %d lines",
                    cameraTarget.latitude, cameraTarget.longitude, zoom, markers.size(), polylines.size()));
        }
    }

    public interface CancelableCallback {

        void onFinish();
    }
}
