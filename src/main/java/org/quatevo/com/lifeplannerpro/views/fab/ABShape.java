package org.quatevo.com.lifeplannerpro.views.fab;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;

/**
 * Shapes for the floating action menu.
 */
public class ABShape {

    /**
     * A rectangle filled with color, every corner rounded by cornerPx pixels.
     */
    public static ShapeDrawable generateCornerShapeDrawable(int color, int cornerPx) {
        float[] radii = new float[8];
        Arrays.fill(radii, cornerPx);
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(color);
        return drawable;
    }
}
