package app.kpi2;

import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import voice.VoiceOverDataType;

/**
 * Immutable record of a voice call event: timestamp, KPI event, Wi-Fi part and settings.
 */
public final class VoiceCallEventWrapper {
    public final long mTimestamp;
    /**
     * A raw VoiceOverDataType code; toString prints it through toLabel.
     */
    public final int mVoiceOverDataType;
    public final EQKpiEventInterface mKpiEventInterface;
    public final IntHolder mVoiceUserSettings;
    public final EQWiFiKpiPart mWiFiKpiPart;

    public VoiceCallEventWrapper(long timestamp, EQKpiEventInterface internalKpiEventInterface, EQWiFiKpiPart wifiKpiPart, int voiceOverDataType, IntHolder userSettings) {
        this.mTimestamp = timestamp;
        this.mKpiEventInterface = internalKpiEventInterface;
        this.mWiFiKpiPart = wifiKpiPart;
        this.mVoiceOverDataType = voiceOverDataType;
        this.mVoiceUserSettings = userSettings;
    }

    @Override
    public final String toString() {
        // The other fields use their own toString, and null fields print as "null".
        return "VoiceCallEventWrapper{mTimestamp=" + this.mTimestamp + ", mVoiceOverDataType=" + VoiceOverDataType.toLabel(this.mVoiceOverDataType) + ", mKpiEventInterface=" + this.mKpiEventInterface + ", mWiFiKpiPart=" + this.mWiFiKpiPart + ", mVoiceUserSettings=" + this.mVoiceUserSettings + '}';
    }
}
