/*
 * Shows a map for choosing an event location and, once that location is known, plots a walking
 * route to it from the device. onCreate wires the search view and the pick button, turns any place
 * name passed in the launching intent into eventLocationLatLng by geocoding, and asks for the map
 * asynchronously. onMapReady stores the map, which every camera move and route plot needs, then
 * fetches the last known device position. On success that sets currentLocationLatLng and, if
 * eventLocationLatLng is already set, draws the route between the two. A place chosen in the
 * Places autocomplete screen returns through onActivityResult, is geocoded by name, and the camera
 * animates to it; the pick button sends the chosen name to EventsFormActivity.
 */
package org.quatevo.com.lifeplannerpro.views;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.directions.route.AbstractRouting;
import com.directions.route.Routing;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.location.map.MapReadyCallBack;
import org.quatevo.com.lifeplannerpro.location.routes.CustomRoutingListener;

public class MapActivity extends AppCompatActivity implements OnMapReadyCallback {


    private static final String TAG = "MapActivity";

    /**
     * Request codes let onRequestPermissionsResult and onActivityResult tell apart which call
     * produced a result. The two permission codes ask for the same fine-location permission but
     * lead back to different methods.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1213;
    private final int FINE_LOCATION_PERMISSION_REQUEST_CODE = 8923;
    private static final int AUTOCOMPLETE_REQUEST_CODE = 13322;
    private TextView eventLocationEditText;
    private GoogleMap googleMap;
    private MapReadyCallBack mapReadyCallBack;
    private SupportMapFragment mapFragment;
    /**
     * Fixed coordinate the camera shows first in onMapReady, before any device location arrives.
     */
    private LatLng kakamegaLatLng;
    private PlacesClient placesClient;
    private View onMapSearchView;
    private boolean isInterstitialLoaded;
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * The two ends of the walking route; plotDirectionsToEventLocation is only reached once both
     * are non-null.
     */
    private LatLng currentLocationLatLng, eventLocationLatLng;
    private TextView tripDurationTextView;
    private Button pickPlaceButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_activity);
        eventLocationEditText = findViewById(R.id.event_location_edit_text);
        onMapSearchView = findViewById(R.id.event_on_map_location_view);
        mapReadyCallBack = new MapReadyCallBack(getApplicationContext());
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_frame_layout);
        // The map arrives later in onMapReady, and until then googleMap is null, so nothing in
        // onCreate may move the camera.
        mapFragment.getMapAsync(this);
        kakamegaLatLng = new LatLng(0.2818616, 34.4659201);
        pickPlaceButton = findViewById(R.id.submit_place_button);
        tripDurationTextView = findViewById(R.id.trip_duration_textview);
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        onMapSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchAutocompleteView();
            }
        });
        pickPlaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent eventFormIntent = new Intent(MapActivity.this, EventsFormActivity.class);
                // The name is sent under the same "selected_place_name" key that onCreate reads
                // from this activity's own launching intent.
                eventFormIntent.putExtra("selected_place_name", eventLocationEditText.getText().toString());
                startActivity(eventFormIntent);
            }
        });

        //getting event location from intent

        Intent eventLocationIntent = getIntent();
        // A missing extra gives a null name, which leaves eventLocationLatLng null, so no route is
        // drawn later.
        if(eventLocationIntent != null){
            try {
                String selectedPlaceName = eventLocationIntent.getStringExtra("selected_place_name");
                Log.e(TAG, "onCreate: Event location data is not empty" + selectedPlaceName);
                if (selectedPlaceName != null){
                    eventLocationEditText.setText(selectedPlaceName);
                    List<Address> addresses;
                    Geocoder geocoder;
                      geocoder = new Geocoder(MapActivity.this);
                    // Asks for at most one match; an empty list leaves eventLocationLatLng null. A
                    // failed lookup throws an IOException, which is caught below and leaves the
                    // text set but no position.
                    addresses = geocoder.getFromLocationName(selectedPlaceName, 1);
                    for(Address address : addresses){
                        double lat = address.getLatitude();
                        double longi = address.getLongitude();
                        eventLocationLatLng = new LatLng(lat, longi);
                        if(eventLocationLatLng != null){
                            // The pick button is hidden whenever a position was resolved from the
                            // passed-in name.
                            pickPlaceButton.setVisibility(View.GONE);
                        }
                    }
                    Log.e(TAG, "onCreate: event location latlng "+eventLocationLatLng);
                }
            } catch (IOException e) {
                Log.e(TAG, "onCreate: "+e );
            }


        }else{
            Log.e(TAG, "onCreate: data from form is empty");
        }

        //initialize places
        initializePlacesAPI();

        //dark status bar icons
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


    }


    /**
     * Centres the camera on the last known position at zoom 15. Without the fine-location
     * permission it only requests it, and onRequestPermissionsResult calls this method again when
     * that grant arrives under LOCATION_PERMISSION_REQUEST_CODE. A null location leaves the camera
     * unchanged, and a failed task shows a toast.
     */
    public void getUserCurrentLocation() {
        int permCheckResult = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permCheckResult != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MapActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            fusedLocationProviderClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Toast.makeText(getApplicationContext(), "Cannot determine users current location", Toast.LENGTH_LONG).show();
                }
            });

        }
    }



    private void launchAutocompleteView() {
        Log.d(TAG, "launchAutocompleteView: launched auto complete textview");
        // Only ID and NAME are requested, so the returned Place carries a name, and its position
        // is found separately by geocoding that name.
        List<Place.Field> placeFields = Arrays
                .asList(Place.Field.ID, Place.Field.NAME);
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, placeFields).build(getApplicationContext());
        startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each grant re-enters the method that asked for it. A denial, or an empty result array
        // (as when the request is interrupted), does nothing.
        switch (requestCode){
            case LOCATION_PERMISSION_REQUEST_CODE:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    getUserCurrentLocation();
                }
                break;
            }
            case FINE_LOCATION_PERMISSION_REQUEST_CODE:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    getCurrentDeviceLocation();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed searches return another result code and are ignored.
        if(requestCode == AUTOCOMPLETE_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            Place place = Autocomplete.getPlaceFromIntent(data);
           updateMapUiWithLocationSearchResult(place);
            Log.d(TAG, "onActivityResult: request place successful : "+place.getName());
            Log.d(TAG, "onActivityResult: place  lat lng" + place.getLatLng());
        }
    }

    /**
     * Puts the place name in the text view, geocodes that name to one address and animates to it
     * at zoom 19. An empty result shows a toast, while an IOException is only logged, leaving the
     * text updated but the camera unmoved. eventLocationLatLng is not changed here, so a searched
     * place does not become the route's destination.
     */
    private void updateMapUiWithLocationSearchResult(Place place) {
        eventLocationEditText.setText(place.getName());
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this);
        try {
            addresses = geocoder.getFromLocationName(place.getName(), 1);
            if(addresses.isEmpty()){
                Toast.makeText(getApplicationContext(), "We are unable to map that location", Toast.LENGTH_LONG).show();
            }else{
                Address address = addresses.get(0);
                double lat = address.getLatitude(), longi = address.getLongitude();
                Log.w(TAG, "updateMapUiWithLocationSearchResult: address lat "+ address.getLatitude() );
                Log.w(TAG, "updateMapUiWithLocationSearchResult: address long"+ address.getLongitude()  );
                moveCamera(new LatLng(lat, longi), 19f, place.getName());
            }
        } catch (IOException e) {
            Log.e(TAG, "updateMapUiWithLocationSearchResult: IOException "+e );
        }

    }

    private boolean initializePlacesAPI() {

        Log.d(TAG, "initializePlacesAPI: Initializing places api");

        Places.initialize(getApplicationContext(), "YOUR_GOOGLE_API_KEY");
        // The client is only created when initialization succeeded; otherwise placesClient stays
        // null.
        if(Places.isInitialized()){
            placesClient = Places.createClient(getApplicationContext());
        }

        return false;
    }



    /**
     * Animates over 100 ms with no completion callback; googleMap must already have been set by
     * onMapReady.
     */
    private void moveCamera(LatLng latLng, float zoom, String title){

        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom),100, null);

    }

    /**
     * Fetches the last known position, centres the camera on it at zoom 10 and records it as
     * currentLocationLatLng, then plots the route if eventLocationLatLng is set. A missing
     * permission instead triggers a request under FINE_LOCATION_PERMISSION_REQUEST_CODE, and the
     * grant calls this method again.
     */
    public void getCurrentDeviceLocation() {
        Log.e(TAG, "getCurrentDeviceLocation: " );
        int permCheckResult = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permCheckResult != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MapActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, FINE_LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
            // On API 23 and later this returns early only when neither fine nor coarse location
            // has been granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "getCurrentDeviceLocation: Location Permissions are not yet granted");
                    return;
                }
            }
            Task<Location> lastLocationTask = fusedLocationProviderClient.getLastLocation();
            lastLocationTask.addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(@NonNull Location currentLocation) {
                    Log.d(TAG, "onSuccess: get device location success");

                    if(currentLocation != null){
                        LatLng locationLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                        moveCamera(locationLatLng, 10.0f, "Your Location");
                        currentLocationLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

                        //plot directions once an event location is known
                        if(eventLocationLatLng != null){
                            plotDirectionsToEventLocation();
                        }

                    }

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.d(TAG, "onFailure: Fetch current device location failed");
                    Toast.makeText(getApplicationContext(), "Cannot determined current location", Toast.LENGTH_LONG).show();
                }
            });

        }
    }

    private void plotDirectionsToEventLocation() {
        // The listener receives the map and both endpoints so it can draw the result. Both LatLngs
        // must be set, which getCurrentDeviceLocation checks before calling.
        CustomRoutingListener customRoutingListener = new CustomRoutingListener(this, googleMap, currentLocationLatLng, eventLocationLatLng);

        Routing routing = new Routing.Builder()
                .travelMode(AbstractRouting.TravelMode.WALKING)
                .withListener(customRoutingListener)
                .waypoints(currentLocationLatLng, eventLocationLatLng)
                .key("YOUR_GOOGLE_API_KEY")
                .build();

        // The directions result is delivered to customRoutingListener rather than returned here.
        routing.execute();
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.googleMap = googleMap;


        // Shows the fixed coordinate at zoom 10 until the device location replaces it.
        moveCamera(kakamegaLatLng, 10.0f, "Your Location");

        // Runs once the map exists, which the location callback moves and draws on, and after
        // onCreate resolved eventLocationLatLng, which it reads to decide whether to plot
        // directions.
        getCurrentDeviceLocation();

    }
}
