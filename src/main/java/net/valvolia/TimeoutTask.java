/*
 * TimerTask that marks its FtpTransfer as timed out and then cancels it with the reason "TimeOut";
 * the flag is already set when cancel runs.
 */
package net.valvolia;

import alerting.log.LogUtils;

import java.util.TimerTask;

public final class TimeoutTask extends TimerTask {

    private static final String LOG_FTP_TAG = "PROBE-FTP-SSM";

    public final FtpTransfer owner;


    public TimeoutTask(FtpTransfer owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.timedOut = true;
        LogUtils.logVerbose(LOG_FTP_TAG, "Time's up!");
        this.owner.cancel("TimeOut");
    }
}
