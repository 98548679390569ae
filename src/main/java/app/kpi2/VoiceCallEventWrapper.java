/*
 * Holds the data captured for one voice call event in final fields set once by the constructor.
 * toString renders it for logs, showing the voice-over-data type as a label.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import voice.VoiceOverDataType;

public final class VoiceCallEventWrapper {
    public final long timestamp;
    public final int voiceOverDataType;
    public final EQKpiEventInterface mKpiEventInterface;
    public final IntHolder mVoiceUserSettings;
    public final EQWiFiKpiPart mWiFiKpiPart;

    /**
     * Parameter order differs from field order: the int type code comes fourth, after the Wi-Fi
     * part.
     */
    public VoiceCallEventWrapper(long timestamp, EQKpiEventInterface internalKpiEventInterface, EQWiFiKpiPart wifiKpiPart, int voiceOverDataType, IntHolder userSettings) {
        this.timestamp = timestamp;
        this.mKpiEventInterface = internalKpiEventInterface;
        this.mWiFiKpiPart = wifiKpiPart;
        this.voiceOverDataType = voiceOverDataType;
        this.mVoiceUserSettings = userSettings;
    }

    @Override
    public final String toString() {
        // The type code goes through VoiceOverDataType.toLabel; every other field uses its own
        // toString, and a null reference prints as null.
        return "VoiceCallEventWrapper{mTimestamp=" + this.timestamp + ", mVoiceOverDataType=" + VoiceOverDataType.toLabel(this.voiceOverDataType) + ", mKpiEventInterface=" + this.mKpiEventInterface + ", mWiFiKpiPart=" + this.mWiFiKpiPart + ", mVoiceUserSettings=" + this.mVoiceUserSettings + '}';
    }
}
