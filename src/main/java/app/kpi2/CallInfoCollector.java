package app.kpi2;

import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;

import alerting.log.LogUtils;

import java.util.List;

/**
 * Goes over the events a VoiceSlmTracker recorded for a call once the call has ended.
 */
public final class CallInfoCollector {

    // Guess: the callers read nothing back, so the tracked events are only logged for the call.
    public static void collect(EQVoiceKpi kpi, List events) {
        if (events == null) {
            return;
        }
        for (Object event : events) {
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "collect " + kpi.getId() + " : " + event);
        }
    }

    public static void analyse(EQVoiceKpi kpi, List events) {
        LogUtils.logDebug("V3D-EQ-VOICE-SLM", "analyse " + kpi.getId() + " : " + (events != null ? events.size() : 0) + " events");
    }
}
