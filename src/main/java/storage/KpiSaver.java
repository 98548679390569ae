package storage;

import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;

import app.kpi2.BundledRequest;
import app.kpi2.JsonUtil;
import app.kpi2.ManagerRegistry2;
import alerting.log.LogUtils;

/**
 * Saves a voice KPI once both of its late parts are in: the extra GPS (ExtraGpsCollector, or
 * marked done when no GPS is collected) and the extra radio (set when the call is analysed). Each
 * side calls save when it is done, so the KPI is sent by whichever finishes last.
 */
public final class KpiSaver {

    public static void save(EQVoiceKpi kpi, ManagerRegistry2 registry) {
        if (kpi.isExtraGpsCollected() && kpi.isExtraRadioCollected()) {
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Save voice Kpi");
            JsonUtil.send(new BundledRequest(kpi), registry);
        } else {
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Wait for the extra parts before saving (gps: "
                    + kpi.isExtraGpsCollected() + ", radio: " + kpi.isExtraRadioCollected() + ")");
        }
    }
}
