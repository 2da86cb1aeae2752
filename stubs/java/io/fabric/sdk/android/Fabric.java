// Stand-in for the Fabric SDK: no crash reporting service is reachable here, so starting kits
// only records in the log which kits were started.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static final String TAG = "Fabric";

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i(TAG, "with: started " + kit.getClass().getSimpleName());
        }
        return new Fabric();
    }
}
