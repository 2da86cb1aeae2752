// Stand-in for Google Play services location: hands out the fused location client, which here
// reads the platform's LocationManager, as no Google Play services run on this machine.
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
