package app.kpi2;

import app.error.ApiError;
import alerting.log.LogUtils;

/**
 * Outcome of sending the CSV spool files. Unlike SpoolerCallback (the proto send), nobody is told:
 * both outcomes are only logged.
 */
public final class CsvSpoolCallback implements KpiSpoolCallback {

    @Override
    public final void onSpoolFailed(ApiError error) {
        LogUtils.logWarning("V3D-EQ-SPOOLER", "CSV receiveError : " + error);
    }

    @Override
    public final void onSessionEnd(long sent) {
        LogUtils.logInfo("V3D-EQ-SPOOLER", "CSV receiveKpiSent : " + sent);
    }
}
