package org.quatevo.com.lifeplannerpro.utils;

import android.graphics.Color;

import java.util.Random;

/*
    Colour helpers for card backgrounds
 */
public class ColorTool {

    private static final Random random = new Random();

    /**
     * A random opaque colour with each channel below 128, dark enough for white text.
     */
    public static int getRandomDarkColor() {
        return Color.rgb(random.nextInt(128), random.nextInt(128), random.nextInt(128));
    }
}
