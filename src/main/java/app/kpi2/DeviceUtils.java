package app.kpi2;

import android.content.Context;
import android.os.PowerManager;

/**
 * State of the device that the agent's providers and tests read.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Whether the screen is on (the device is interactive); false when the power service is absent. */
    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isInteractive();
    }
}
