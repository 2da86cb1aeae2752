package org.quatevo.com.lifeplannerpro.views.fab;

import android.content.Context;

/**
 * Size helpers for the floating action menu.
 */
public class ABTextUtil {

    /**
     * Converts density-independent pixels to whole pixels on this screen, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }
}
