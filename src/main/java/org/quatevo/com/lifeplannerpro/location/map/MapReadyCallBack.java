package org.quatevo.com.lifeplannerpro.location.map;

import android.content.Context;

/**
 * Kept by the map screen, which handles the map itself; it holds only the context it was given.
 */
public class MapReadyCallBack {

    Context context;

    public MapReadyCallBack(Context context) {
        this.context = context;
    }
}
