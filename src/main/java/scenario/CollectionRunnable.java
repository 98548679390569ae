/*
 * Decides, once collection finishes, whether a scenario step may start, then either starts it or
 * publishes a KPI that explains why not. It reads the type, start time, cycle and execution
 * context from the scenario. Then, under the scenario's lock, it checks each condition from the
 * probe list against that context. A success runs executeStep. A failure maps the failure value
 * through a provider chosen by mode, then publishes either a full KPI or a snapshot KPI with the
 * reason text.
 */
package scenario;

import android.os.BatteryManager;

import app.kpi2.FileBatch;
import app.kpi2.FixedValueProvider;
import app.kpi2.FlaggedValue;
import app.kpi2.HandlerResolver;
import app.kpi2.NetworkSnapshot;
import app.kpi2.ProbeListFactory;
import app.kpi2.ReasonMessages;
import core.SsmValueProvider;
import alerting.log.LogUtils;
import app.test.KpiMode;

import java.util.ArrayList;

public final class CollectionRunnable implements Runnable {
    /**
     * Scenario whose fields and methods are used; it is also the lock held during the check.
     */
    public final BaseScenario scenario;

    public CollectionRunnable(final BaseScenario scenario) {
        this.scenario = scenario;
    }

    @Override
    public final void run() {
        final BaseScenario scenario = this.scenario;
        LogUtils.logVerbose("V3D-EQ-SCENARIO", "onCollection finished");
        // These values are read before the lock is taken, and the check and any published KPI use
        // them as read here.
        final KpiMode scenarioType = scenario.scenarioType;
        final long startTime = scenario.startTime;
        final int step = scenario.cycle;
        final NetworkSnapshot executionContext = scenario.executionContext;
        synchronized (scenario) {
            LogUtils.logVerbose("V3D-EQ-SCENARIO", "runTest()");
            final StringBuilder sb = new StringBuilder();
            final BatteryManager batteryManager = scenario.batteryManager;
            // Logs battery property 2 in microamperes, or the text null when there is no
            // BatteryManager.
            LogUtils.logVerbose("BATTERY-CONSUMPTION", sb.append((batteryManager != null) ? String.valueOf(batteryManager.getIntProperty(2)) : null).append(" microamperes").toString());
            final FileBatch batch = ProbeListFactory.create(scenario.getStepList(), scenarioType, scenario.eventConfig, scenario.scenarioSteps);
            FlaggedValue flaggedValue;
            // When the step is already done, the conditions are skipped and FlaggedValue.of(17)
            // becomes the result.
            if (!scenario.stepDone) {
                final ArrayList items = batch.items;
                final int size = items.size();
                int i = 0;
                // every condition must pass; stop at the first that does not
                while (true) {
                    // An empty list, or one where every resolver passes, yields success.
                    if (i >= size) {
                        flaggedValue = FlaggedValue.success();
                        break;
                    }
                    final FlaggedValue resolve = ((HandlerResolver)items.get(i)).resolve(executionContext);
                    ++i;
                    if (!resolve.flag) {
                        flaggedValue = resolve;
                        break;
                    }
                }
            }
            else {
                flaggedValue = FlaggedValue.of(17);
            }
            if (flaggedValue.flag) {
                LogUtils.logVerbose("V3D-EQ-SCENARIO", "conditions met, start the test()");
                scenario.executeStep(scenarioType, startTime, step);
            }
            else {
                // SSM mode maps the failure value with SsmValueProvider and other modes use
                // FixedValueProvider; the mapped number chooses which KPI kind is published.
                final int mapIndex = (scenarioType == KpiMode.SSM ? new SsmValueProvider() : new FixedValueProvider()).map(flaggedValue.value);
                LogUtils.logDebug("V3D-EQ-SCENARIO", "Won't start step for reason : ".concat(ReasonMessages.describeReason(flaggedValue, executionContext)));
                // A mapped value of 5 publishes createKpi; any other value publishes
                // createSnapshotKpi. Both carry the reason text and the current time.
                if (mapIndex == 5) {
                    scenario.publishKpiWithTimestamp(scenario.createKpi(scenarioType, startTime, step, ReasonMessages.describeReason(flaggedValue, executionContext)), false, System.currentTimeMillis());
                }
                else {
                    scenario.publishKpiWithTimestamp(scenario.createSnapshotKpi(scenarioType, startTime, step, ReasonMessages.describeReason(flaggedValue, executionContext)), false, System.currentTimeMillis());
                }
            }
        }
    }
}
