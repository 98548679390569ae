package app.carrier;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayDensity {
    /**
     * Computed on the first call and kept for the life of the process.
     */
    public static Boolean sIsHighDensity;

    /** Check if the screen density is above the default (mdpi) density */
    public static boolean isHighDensity(Context context) {
        if (sIsHighDensity == null) {
            sIsHighDensity = context.getApplicationContext().getResources().getDisplayMetrics().densityDpi > DisplayMetrics.DENSITY_DEFAULT;
        }
        return sIsHighDensity;
    }
}
