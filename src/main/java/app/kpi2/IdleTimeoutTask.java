/*
 * Timer task that, when run, logs and sends a new call event through the session's event handler,
 * stamped with the current time and UNKNOWN direction.
 */
package app.kpi2;

import alerting.log.LogUtils;

import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import java.util.TimerTask;

public final class IdleTimeoutTask extends TimerTask {
  public final VoiceKpiProvider session;

  public IdleTimeoutTask(VoiceKpiProvider session) {
    super();
    this.session = session;
  }

  @Override
  public final void run() {
    LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "Timer reached : send TIMEOUT_IDLE");
    session.eventHandler.sendCallEvent(
        new CallEvent(System.currentTimeMillis(), 0, 10, null, EQDirection.UNKNOWN, false, true));
  }
}
