/*
 * Orders voice call events by timestamp, earliest first.
 */
package app.kpi2;

import java.util.Comparator;

/**
 * Compares two events by their timestamps.
 */
public final class RecordComparator implements Comparator<VoiceCallEventWrapper> {
    @Override // java.util.Comparator
    public final int compare(VoiceCallEventWrapper voiceCallEventWrapper, VoiceCallEventWrapper voiceCallEventWrapper2) {
        // Long.compare avoids the overflow that subtracting two longs could cause. Equal
        // timestamps give 0, so a stable sort keeps tied events in their original order.
        return Long.compare(voiceCallEventWrapper.timestamp, voiceCallEventWrapper2.timestamp);
    }
}
