/*
 * Logs each outcome of a KPI send and does nothing else. onComplete is logged as onNoDataToSend,
 * and the two failure methods share the onFailed text, differing only in the exception printed.
 */
package app.kpi2;

import app.error.TestCodeException;
import app.error.TestErrorException;
import alerting.log.LogUtils;

public final class KpiLogCallback implements ProbeListener {
    @Override
    public final void onComplete() {
        LogUtils.logInfo("V3D-EQ-KPI", "onNoDataToSend");
    }

    @Override
    public final void onError(TestCodeException exception) {
        LogUtils.logInfo("V3D-EQ-KPI", "onFailed (" + exception + ")");
    }

    @Override
    public final void onFailure(TestErrorException error) {
        LogUtils.logInfo("V3D-EQ-KPI", "onFailed (" + error + ")");
    }

    @Override
    public final void onSuccess() {
        LogUtils.logInfo("V3D-EQ-KPI", "onSuccess");
    }
}
