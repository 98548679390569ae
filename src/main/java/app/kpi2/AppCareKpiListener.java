/*
 * Implements ProbeListener by writing one verbose log line under the "V3D-EQ-MANAGER" tag for each
 * of the four outcomes; it changes no state and takes no further action on any result.
 */
package app.kpi2;

import alerting.log.LogUtils;
import app.error.TestCodeException;
import app.error.TestErrorException;

public final class AppCareKpiListener implements ProbeListener
{
    @Override
    public final void onSuccess()
    {
        LogUtils.logVerbose("V3D-EQ-MANAGER", "OnAppCare:: send KPIs onSuccess()");
    }

    @Override
    public final void onFailure(TestErrorException warning)
    {
        LogUtils.logVerbose("V3D-EQ-MANAGER", "OnAppCare:: send KPIs onFailed() : " + warning);
    }

    @Override
    public final void onError(TestCodeException error)
    {
        // Logs the same "onFailed()" text as onFailure, so only the appended exception text tells
        // the two cases apart.
        LogUtils.logVerbose("V3D-EQ-MANAGER", "OnAppCare:: send KPIs onFailed() : " + error);
    }

    @Override
    public final void onComplete()
    {
        LogUtils.logVerbose("V3D-EQ-MANAGER", "OnAppCare:: send KPIs onNoDataToSend()");
    }
}
