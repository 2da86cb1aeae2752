// Stand-in for the Google Places SDK: a place picked in the search screen, known by the name the
// user typed; with no places service it has no coordinates.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public class Place {

    private final String name;

    public Place(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return null;
    }

    public enum Field {
        ID,
        NAME
    }
}
