// Stand-in for MPAndroidChart v3.0.3 (PhilJay, served by no registry reached here; see charts/Chart.java):
// unit conversion.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public abstract class Utils {

    public static float convertDpToPixel(float dp) {
        // Needs no Utils.init here; the library returns dp unchanged before init.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
