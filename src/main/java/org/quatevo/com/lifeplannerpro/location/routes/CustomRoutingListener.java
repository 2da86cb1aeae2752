/*
 * Receives route results from a directions library's routing callbacks and draws them on a Google
 * map that is held from construction. Failure and cancellation only show a toast, and failure is
 * also logged. Start does nothing. Success moves the camera to the start point, draws one polyline
 * per route, and adds markers at the start and destination points given to the constructor.
 */
package org.quatevo.com.lifeplannerpro.location.routes;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import org.quatevo.com.lifeplannerpro.R;

public class CustomRoutingListener implements RoutingListener
{
    private static final String TAG = "CustomRoutingListener";

    private Context context;
    private GoogleMap googleMap;
    private LatLng currenLocation;
    private LatLng destinationLocation;

    /**
     * Route colours are picked by route index modulo the array length. With two entries, routes 0,
     * 2 and 4 are dark red and routes 1 and 3 are light red.
     */
    private static final int[] COLORS = new int[]{android.R.color.holo_red_dark,android.R.color.holo_red_light};

    private TextView tripDurationTextView;

    public CustomRoutingListener(Context context, GoogleMap googleMap, LatLng currenLocation, LatLng destinationLoc)
    {
        this.context = context;
        this.googleMap = googleMap;
        this.currenLocation = currenLocation;
        this.destinationLocation = destinationLoc;
    }

    @Override
    public void onRoutingFailure(RouteException e)
    {
        Log.e(TAG, "onRoutingFailure: " + e);
        // The failure text comes from a string resource, while the cancel toast below uses a fixed
        // English string.
        Toast.makeText(context, context.getResources().getString(R.string.general_routing_failed_text), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRoutingStart()
    {

    }

    @Override
    public void onRoutingSuccess(ArrayList<Route> route, int shortestRouteIndex)
    {
        // The camera zooms in and is centred on the start location, not the destination.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(currenLocation);
        // The zoom is applied first and the centre second. Both are instant camera moves, not
        // animations.
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(26));
        googleMap.moveCamera(cameraUpdate);

        List<Polyline> polylines=new ArrayList<>();
        if(polylines.size()>0)
        {
            for(Polyline poly : polylines)
            {
                poly.remove();
            }
        }
        List<Polyline> polyLineDetails=new ArrayList<>();
        //add route(s) to the map.
        for (int i = 0; i <route.size(); i++) {

            //cycle through the available colors
            int colorIndex = i % COLORS.length;

            PolylineOptions polyOptions = new PolylineOptions();
            polyOptions.color(context.getResources().getColor(COLORS[colorIndex]));
            // Width grows by 3 for each route index, so later routes are drawn wider: route 0 is
            // 10, route 1 is 13, route 2 is 16.
            polyOptions.width( 10 + i * 3);
            polyOptions.addAll(route.get(i).getPoints());
            Polyline polyline = googleMap.addPolyline(polyOptions);
            polyLineDetails.add(polyline);
            // One toast is shown for each route, with the raw duration value the route reports and
            // no unit conversion.
            Toast.makeText(context,"You are "+ route.get(i).getDurationValue()+" Away",Toast.LENGTH_SHORT).show();

        }

        // Start marker
        MarkerOptions options = new MarkerOptions();
        // The start marker keeps the map's default icon, while the destination marker below uses
        // the placeholder drawable.
        options.position(currenLocation);
        googleMap.addMarker(options);

        MarkerOptions options1 = new MarkerOptions();
        options1.position(destinationLocation);
        options1.icon(BitmapDescriptorFactory.fromResource(R.drawable.placeholder));
        googleMap.addMarker(options1);
    }

    @Override
    public void onRoutingCancelled()
    {
        // Only a toast is shown. Anything already drawn on the map stays as it is.
        Toast.makeText(context, "Finding Cancelled", Toast.LENGTH_LONG).show();
    }
}
