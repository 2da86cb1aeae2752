/*
 * Robolectric test of MapActivity that replaces the platform geocoder with a shadow knowing two
 * place names, so lookups by name give fixed coordinates. The map is started with a place-name
 * extra and a stored GPS fix. The fine-location grant is delivered by calling the permission
 * callback directly. The map fragment's view is read as text giving centre, zoom, marker and line
 * counts. `search` drives the place autocomplete screen and hands its result back to the map, and
 * `pickedRoom` taps the pick button and reads the room field on the schedule form it opens.
 */
package org.quatevo.com.lifeplannerpro.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.libraries.places.widget.AutocompleteActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Job 23: the map geocodes the place, routes to it from the last location, searches places and picks one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapActivityTest.KnownPlaces.class)
public class MapActivityTest {

    /**
     * The platform geocoder of this host: Robolectric's ShadowGeocoder answers only the listener calls, and the
     * synchronous lookup the map makes goes to a location service that never replies. This one knows two places.
     */
    @Implements(Geocoder.class)
    public static class KnownPlaces {
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            List<Address> addresses = new ArrayList<>();
            double[][] places = {{-1.2833, 36.8167}, {0.2827, 34.7519}};
            String[] names = {"Nairobi", "Kakamega"};
            // Names match only by exact equality, and the loop stops at maxResults. An unknown
            // name such as "Atlantis" gives an empty list, which is the map's not-found case.
            for (int i = 0; i < names.length && addresses.size() < maxResults; i++) {
                if (names[i].equals(name)) {
                    Address address = new Address(Locale.US);
                    address.setLatitude(places[i][0]);
                    address.setLongitude(places[i][1]);
                    addresses.add(address);
                }
            }
            return addresses;
        }
    }

    private static String mapText(MapActivity map) {
        // Here the map fragment's view is a TextView, and its text summarises the camera, for
        // example "Map: -1.30000, 36.80000 zoom 26" followed by the marker and line counts.
        return ((TextView) map.getSupportFragmentManager().findFragmentById(R.id.map_frame_layout).getView()).getText().toString();
    }

    private static void search(MapActivity map, String typed) {
        // Tapping the location view starts the autocomplete screen for a result. The same intent
        // is then used to build that screen.
        map.findViewById(R.id.event_on_map_location_view).performClick();
        ShadowActivity.IntentForResult search = shadowOf(map).getNextStartedActivityForResult();
        Activity places = Robolectric.buildActivity(AutocompleteActivity.class, search.intent).setup().get();
        // The autocomplete layout puts an EditText at child 0 and the submit control at child 1 of
        // the content root's first child.
        ViewGroup screen = (ViewGroup) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) screen.getChildAt(0)).setText(typed);
        screen.getChildAt(1).performClick();
        // The autocomplete screen's result code and data are passed to the map as if it had
        // returned, and idling lets the map handle them.
        shadowOf(map).receiveResult(search.intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the pick button and returns the room field of the schedule form that it opens. */
    private static String pickedRoom(MapActivity map) {
        map.findViewById(R.id.submit_place_button).performClick();
        EventsFormActivity form = Robolectric.buildActivity(EventsFormActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        return ((TextView) form.findViewById(R.id.add_room_edit_text)).getText().toString();
    }

    @Test
    public void routeSearchAndPick() {
        Application app = RuntimeEnvironment.getApplication();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-1.3);
        here.setLongitude(36.8);
        here.setTime(System.currentTimeMillis());
        // The fix at -1.3, 36.8 is what the map should centre on once it has permission.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Intent intent = new Intent(app, MapActivity.class).putExtra("selected_place_name", "Nairobi");
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        // The map asks for fine location as it starts. The test grants it and then calls the
        // callback itself with the matching request code.
        ShadowActivity.PermissionsRequest asked = shadowOf(map).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        map.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Nairobi", ((TextView) map.findViewById(R.id.event_location_edit_text)).getText().toString());
        // The pick button stays hidden when the start name geocodes.
        assertEquals(View.GONE, map.findViewById(R.id.submit_place_button).getVisibility());
        // The camera is centred on the stored fix at zoom 26, with two markers and one line.
        assertEquals("Map: -1.30000, 36.80000 zoom 26\n2 markers, 1 lines", mapText(map));
        assertEquals("You are 1891 Away", ShadowToast.getTextOfLatestToast());

        search(map, "Kakamega");
        assertEquals("Kakamega", ((TextView) map.findViewById(R.id.event_location_edit_text)).getText().toString());
        assertEquals("Map: 0.28270, 34.75190 zoom 19\n2 markers, 1 lines", mapText(map));
        // "Atlantis" is unknown to the shadow: the map shows a toast and keeps the Kakamega camera
        // unchanged.
        search(map, "Atlantis");
        assertEquals("We are unable to map that location", ShadowToast.getTextOfLatestToast());
        assertEquals("Map: 0.28270, 34.75190 zoom 19\n2 markers, 1 lines", mapText(map));

        // Reuses the intent with a name the shadow cannot find, which leaves the pick button
        // visible.
        map = Robolectric.buildActivity(MapActivity.class, intent.putExtra("selected_place_name", "Uhuru Park")).setup().get();
        assertEquals(View.VISIBLE, map.findViewById(R.id.submit_place_button).getVisibility());
        // Picking passes the start name into the room field of the form.
        assertEquals("Uhuru Park", pickedRoom(map));
        search(map, "Kakamega");
        // After a search, the pick button passes the searched name instead of the start name.
        assertEquals("Kakamega", pickedRoom(map));
    }
}
