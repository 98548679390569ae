package app.kpi2;

import app.error.ApiError;
import app.error.ApiWarning;
import alerting.log.LogUtils;

/**
 * Every outcome is only logged at debug level and nothing is retried or passed on. onComplete is
 * the case where there is nothing to spool.
 */
public final class KpiSpoolerListener implements ProbeListener {
    @Override
    public final void onComplete() {
        LogUtils.logDebug("V3D-EQ-BOOTSERVICE", "No kpi to spool");
    }

    @Override
    public final void onError(ApiError apiError) {
        LogUtils.logDebug("V3D-EQ-BOOTSERVICE", "Failed to spooler KPI (" + apiError + ")");
    }

    @Override
    public final void onFailure(ApiWarning apiWarning) {
        LogUtils.logDebug("V3D-EQ-BOOTSERVICE", "Failed to spooler KPI (" + apiWarning + ")");
    }

    @Override
    public final void onSuccess() {
        LogUtils.logDebug("V3D-EQ-BOOTSERVICE", "Kpi has been spooled");
    }
}
