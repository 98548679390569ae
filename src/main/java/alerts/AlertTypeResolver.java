package alerts;

import com.v3d.zalveren.ApplicationVolumeAlert;
import com.v3d.zalveren.BaseAlert;
import com.v3d.zalveren.BatteryAlert;
import com.v3d.zalveren.CellularVolumeAlertImpl;
import com.v3d.zalveren.NoCoverageAlert;
import com.v3d.zalveren.RoamingVolumeAlert;
import com.v3d.zalveren.VoiceCallDurationAlert;
import com.v3d.zalveren.WiFiVolumeAlertImpl;

/**
 * The table code of an alert, as AlertManager's save and delete switches read it: 0 cellular
 * volume, 1 Wi-Fi volume, 2 roaming volume, 3 application volume, 4 no coverage, 5 outgoing call
 * duration, 6 battery; -1 for any other kind.
 */
public final class AlertTypeResolver {

    private AlertTypeResolver() {
    }

    public static int resolveType(BaseAlert alert) {
        if (alert instanceof CellularVolumeAlertImpl) return 0;
        if (alert instanceof WiFiVolumeAlertImpl) return 1;
        if (alert instanceof RoamingVolumeAlert) return 2;
        if (alert instanceof ApplicationVolumeAlert) return 3;
        if (alert instanceof NoCoverageAlert) return 4;
        if (alert instanceof VoiceCallDurationAlert) return 5;
        if (alert instanceof BatteryAlert) return 6;
        return -1;
    }
}
