/*
 * Timer task that, when fired, logs and sends the voice provider's call handler a call event
 * stamped with the current time.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import java.util.TimerTask;

import alerting.log.LogUtils;

public final class VoiceIdleTimeout extends TimerTask {

    public final SystemAppVoiceKpiProvider provider;

    public VoiceIdleTimeout(SystemAppVoiceKpiProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void run() {
        LogUtils.logVerbose("ACME-EQ-VOICE-SLM", "Timer reached : send TIMEOUT_IDLE");
        // The log names this event TIMEOUT_IDLE; it carries an unknown direction and the current
        // wall-clock time.
        provider.callHandler.sendCallEvent(new CallEvent(System.currentTimeMillis(), 0, 10, null, EQDirection.UNKNOWN, false, true));
    }
}
