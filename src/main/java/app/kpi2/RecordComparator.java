package app.kpi2;

import java.util.Comparator;

/**
 * Compares two events by the difference of their timestamps, cast to int.
 */
public final class RecordComparator implements Comparator<VoiceCallEventWrapper> {
    @Override // java.util.Comparator
    public final int compare(VoiceCallEventWrapper voiceCallEventWrapper, VoiceCallEventWrapper voiceCallEventWrapper2) {
        return (int) (voiceCallEventWrapper.timestamp - voiceCallEventWrapper2.timestamp);
    }
}
