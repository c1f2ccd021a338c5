// Stand-in for MPAndroidChart (not served): dp to pixel conversion for the chart drawing.
package com.github.mikephil.charting.utils;

import android.content.Context;

public abstract class Utils {

    private static float density = 1f;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static float convertDpToPixel(float dp) {
        return dp * density;
    }

    public static float convertPixelsToDp(float px) {
        return px / density;
    }
}
