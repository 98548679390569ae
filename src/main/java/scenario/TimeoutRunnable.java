/*
 * Runs when the wait for an event expires, and cancels the pending KPI if the event has not
 * arrived. It carries the type, start time and step so it can publish a KPI for that step, with
 * the reason text built from FlaggedValue.of(15).
 */
package scenario;

import app.kpi2.FlaggedValue;
import app.kpi2.KpiListener;
import app.kpi2.ReasonMessages;
import alerting.log.LogUtils;
import app.test.KpiMode;

public final class TimeoutRunnable implements Runnable {
    public final BaseScenario scenario;
    public final KpiMode scenarioType;
    public final long startTime;
    public final int step;

    public TimeoutRunnable(final BaseScenario scenario, final KpiMode scenarioType, final long startTime, final int step) {
        this.scenario = scenario;
        this.scenarioType = scenarioType;
        this.startTime = startTime;
        this.step = step;
    }

    @Override
    public final void run() {
        final BaseScenario scenario = this.scenario;
        final KpiMode scenarioType = this.scenarioType;
        final long startTime = this.startTime;
        final int step = this.step;
        // eventReceived is tested and set under the KPI manager's lock, so a second run of this
        // timeout finds it true and publishes nothing.
        synchronized (scenario.kpiManager) {
            if (!scenario.eventReceived) {
                LogUtils.logInfo("V3D-EQ-SCENARIO", "Timeout to receive event has expired. Will cancel the KPI.");
                scenario.eventReceived = true;
                final KpiListener eventListener = scenario.eventListener;
                LogUtils.logVerbose("V3D-EQ-SCENARIO", "unregisterEventListener()");
                // The listener is unregistered only if one was set.
                if (eventListener != null) {
                    scenario.kpiManager.unregisterCallback(eventListener);
                }
                scenario.publishKpiWithTimestamp(scenario.createKpi(scenarioType, startTime, step, ReasonMessages.describeReason(FlaggedValue.of(15), scenario.executionContext)), false, System.currentTimeMillis());
            }
        }
    }
}
