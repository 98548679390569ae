package app.kpi2;

import android.content.Context;
import android.net.TrafficStats;

/**
 * Whether the device can report data activity: the activity polling (ScreenPollingTrigger) reads
 * the device's TrafficStats totals, which a device may not support.
 * (Guess: "supported" is worked out from the data activity flag it feeds.)
 */
public final class DeviceSupport {
    private DeviceSupport() {
    }

    public static boolean isSupported(Context context) {
        return TrafficStats.getTotalRxBytes() != TrafficStats.UNSUPPORTED
                && TrafficStats.getTotalTxBytes() != TrafficStats.UNSUPPORTED;
    }
}
