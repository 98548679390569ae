/*
 * Handles a finished KPI request for a scenario. It sends the KPI unless it is null or filtered
 * out, then always reports the finish with the current time and either the sent KPI or null.
 */
package scenario;

import com.v3d.zalveren.internal.kpi.EQKpiBase;

import alerting.log.LogUtils;

public final class RequestFinishedRunnable implements Runnable {
    public final BaseScenario scenario;
    public final EQKpiBase kpi;

    public RequestFinishedRunnable(final BaseScenario scenario, final EQKpiBase kpi) {
        this.scenario = scenario;
        this.kpi = kpi;
    }

    @Override
    public final void run() {
        final BaseScenario scenario = this.scenario;
        final KpiTerminationHelper kpiFilterHelper = scenario.kpiFilterHelper;
        final EQKpiBase kpi = this.kpi;
        boolean shouldSendKpi;
        // The KPI is sent when it is non-null and either its code is not 5 or filtering is off.
        // For example, code 5 with filtering on sends nothing and reports null.
        if (kpi != null && (!KpiTerminationHelper.isTerminationCodeFive(kpi) || !kpiFilterHelper.enabled)) {
            shouldSendKpi = true;
        }
        else {
            shouldSendKpi = false;
        }
        LogUtils.logVerbose("V3D-EQ-SCENARIO", "onRequestFinishedRunnable, shouldSendKPI = " + shouldSendKpi);
        if (shouldSendKpi) {
            scenario.sendResult(kpi);
        }
        EQKpiBase eqKpiBase;
        if (!shouldSendKpi) {
            eqKpiBase = null;
        }
        else {
            eqKpiBase = kpi;
        }
        scenario.onKpiFinished(eqKpiBase, System.currentTimeMillis());
    }
}
