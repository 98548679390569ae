/*
 * Probe listener that only logs how a KPI spool attempt ended: nothing to spool, an error, a
 * failure or success. None of its callbacks throws or changes any state.
 */
package app.kpi2;

import app.error.TestCodeException;
import app.error.TestErrorException;
import alerting.log.LogUtils;

public final class KpiSpoolerListener implements ProbeListener {
    @Override
    public final void onComplete() {
        LogUtils.logDebug("V3D-EQ-BOOTSERVICE", "No kpi to spool");
    }

    @Override
    public final void onError(TestCodeException error) {
        LogUtils.logDebug("V3D-EQ-BOOTSERVICE", "Failed to spooler KPI (" + error + ")");
    }

    @Override
    public final void onFailure(TestErrorException failure) {
        LogUtils.logDebug("V3D-EQ-BOOTSERVICE", "Failed to spooler KPI (" + failure + ")");
    }

    @Override
    public final void onSuccess() {
        LogUtils.logDebug("V3D-EQ-BOOTSERVICE", "Kpi has been spooled");
    }
}
