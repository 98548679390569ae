/*
 * Classifies a voice call's over-data status as an int code from the VoLTE events recorded for it,
 * using the telephony capabilities of the RadioEventFactory it wraps.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import java.util.ArrayList;
import java.util.Iterator;

import alerting.log.LogUtils;

public final class VolteStatusResolver {
    public final RadioEventFactory source;

    public VolteStatusResolver(RadioEventFactory factory) {
        this.source = factory;
    }

    public final int resolveStatus(long start, long end, EQDirection direction, ArrayList events) {
        TelephonyCapabilities telephony = this.source.capabilities;
        // Without VoLTE and without Wi-Fi calling, events are not examined and code 1 is returned.
        if (!telephony.volteAvailable && !telephony.isWifiCallingEnabled()) {
            LogUtils.logDebug("SDK-EQ-VOICE-SLM", "voLTE API not available");
            return 1;
        } else {
            LogUtils.logVerbose("SDK-EQ-VOICE-SLM", "VoLTE Events : " + events);
            Iterator iterator = events.iterator();
            boolean typeOneSeen = false;
            boolean typeZeroSeen = false;
            boolean typeTwoSeen = false;

            while (iterator.hasNext()) {
                VoiceCallEventWrapper event = (VoiceCallEventWrapper) iterator.next();
                // voiceOverDataType values 1, 2 and 3 land on cases 0, 1 and 2; any other value is
                // ignored.
                switch ((event.voiceOverDataType - 1)) {
                    case 2:
                        // outgoing events up to the start time only count when start and end differ
                        if (direction == EQDirection.INCOMING || event.timestamp > start || start == end) {
                            // Example: OUTGOING with start 1000, end 2000 and an event at 900 is
                            // skipped; with start and end both 1000 the same event counts.
                            typeTwoSeen = true;
                        }
                        break;
                    case 0:
                        typeZeroSeen = true;
                        break;
                    case 1:
                        typeOneSeen = true;
                }
            }

            // Type 2 takes precedence: alone it gives 5, with others 6; otherwise type 1 gives 3
            // alone or 4 with a counted type 3.
            if (typeOneSeen && !typeZeroSeen && !typeTwoSeen) {
                return 5;
            } else if (typeOneSeen) {
                return 6;
            } else if (typeZeroSeen && !typeTwoSeen) {
                return 3;
            } else if (typeZeroSeen) {
                return 4;
            } else {
                // Only counted type 3 events, or none at all, reach this fallback.
                return telephony.isCallCapable() ? 2 : 1;
            }
        }
    }
}
