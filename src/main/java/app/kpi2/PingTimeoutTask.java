/*
 * TimerTask that, when it fires, logs the timeout and aborts its PingSession with code 1 and an
 * empty message.
 */
package app.kpi2;

import alerting.log.LogUtils;

import java.util.TimerTask;

public final class PingTimeoutTask extends TimerTask {
    public final PingSession listener;

    public PingTimeoutTask(PingSession pingSession) {
        this.listener = pingSession;
    }

    @Override
    public void run() {
        LogUtils.logVerbose("V3D-EQ-PING-SSM", "Time's up!");
        this.listener.abort(1, "");
    }
}
