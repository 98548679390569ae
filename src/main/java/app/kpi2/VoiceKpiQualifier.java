/*
 * Qualifies a finished voice call: an outgoing call, with a config lookup, zero connected time and
 * a duration no greater than CAF_MAX_QUALIFY_TIME gets 2, and every other call gets 3.
 */
package app.kpi2;

import alerting.log.LogUtils;

import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;

/**
 * Call final qualifier
 */
public final class VoiceKpiQualifier {

    public static int qualifyVoiceCall(EQVoiceKpi kpiVoice, ConfigLookup configLookup) {

        if (kpiVoice.getVoiceKpiPart().getDirection() == EQDirection.OUTGOING.getKey() && configLookup != null) {
            LogUtils.logInfo("XQZ-EQ-VOICE-SLM", "CAF_MAX_QUALIFY_TIME = " + configLookup.getIntValue("CAF_MAX_QUALIFY_TIME"));
            // A missing value leaves this null and the call gets 3; e.g. duration 5, limit 8 and
            // no connected time give 2.
            Integer caf_max_qualify_time = configLookup.getIntValue("CAF_MAX_QUALIFY_TIME");
            // No time spent connected and the session did not last longer than CAF_MAX_QUALIFY_TIME

            if (kpiVoice.getVoiceKpiPart().getConnectedTimeAgg() == 0L && caf_max_qualify_time != null &&
                    kpiVoice.getDuration() <= caf_max_qualify_time) {
                return 2;
            }
        }

        return 3;
    }
}
