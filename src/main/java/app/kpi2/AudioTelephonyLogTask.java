package app.kpi2;

import android.media.AudioManager;
import android.telephony.TelephonyManager;

import alerting.log.LogUtils;

/**
 * Logs, once a second while a voice session runs, the audio mode and the telephony call state
 * seen by the device; stopCall cancels the session's timer.
 */
public final class AudioTelephonyLogTask extends java.util.TimerTask {
    public final VoiceCallKpiSession session;
    public final AudioManager audioManager;
    public final TelephonyManager telephonyManager;

    public AudioTelephonyLogTask(VoiceCallKpiSession session, AudioManager audioManager, TelephonyManager telephonyManager) {
        this.session = session;
        this.audioManager = audioManager;
        this.telephonyManager = telephonyManager;
    }

    @Override
    public final void run() {
        LogUtils.logVerbose("ACME-EQ-VOICE-SLM", "[" + session.direction + "] audio mode = " + audioManager.getMode()
                + ", call state = " + telephonyManager.getCallState());
    }
}
