// Stand-in for the Google Places SDK: the client of the places service; the app calls none of
// its requests.
package com.google.android.libraries.places.api.net;

public interface PlacesClient {
}
