/*
 * Turns the outcome of a spool session into ProbeListener calls. A failure becomes a
 * TestCodeException that carries the error's code. Whatever the outcome,
 * FileSpooler.onSpoolerAttempt runs after the listener call.
 */
package app.kpi2;

import app.error.ApiError;
import app.error.TestCodeException;
import alerting.log.LogUtils;

public final class SpoolerCallback implements KpiSpoolCallback {

    public final ProbeListener listener;

    public final FileSpooler spooler;

    public SpoolerCallback(FileSpooler spooler, ProbeListener listener) {
        this.spooler = spooler;
        this.listener = listener;
    }

    @Override
    public final void onSpoolFailed(ApiError error) {
        LogUtils.logWarning("V3D-EQ-SPOOLER", "PROTO receiveError : " + error);
        listener.onError(new TestCodeException(error.errorCode, error));
        FileSpooler.onSpoolerAttempt(spooler);
    }

    @Override
    public final void onSessionEnd(long sent) {
        LogUtils.logWarning("V3D-EQ-SPOOLER", "PROTO receiveKpiSent : " + sent);

        // Only a positive count reports success; 0 or a negative count reports onComplete instead.
        if (sent > 0) listener.onSuccess();
        else listener.onComplete();

        FileSpooler.onSpoolerAttempt(spooler);
    }
}
