/*
 * Scenario step that waits for a configured duration, ticking once per second. executeStep reads
 * PauseStepCheck.duration and starts a Timer. The Timer lowers remainingSeconds each second and
 * reports it through onRawDataReady, then calls onKpiFinished when time runs out or cancelled is
 * set. runTest acts as the stop request and returns false once the pause has ended. The step
 * creates no KPI objects and lists no sub-steps.
 */
package app.kpi2;

import android.content.Context;
import android.os.Looper;

import com.v3d.zalveren.internal.kpi.EQKpiBase;

import app.scenario.PauseStepCheck;
import app.test.KpiMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import alerting.log.LogUtils;
import privacy.anonymous.AnonymousFilter2;
import scenario.BaseScenario;
import scenario.KpiTerminationHelper;
import step.Step2;

public final class PauseStep extends BaseScenario {
    public double pauseSeconds;
    public double remainingSeconds;
    public Timer timer;
    public boolean cancelled;

    public PauseStep(Context context, Step2 step, KpiTerminationHelper controller, ManagerRegistry2 registry,
                    KpiProviderHost host, AnonymousFilter2 anonymousFilter, List filters, Looper looper) {
        super(context, step, controller, registry, host, anonymousFilter, filters, looper);

    }

    @Override
    public final EQKpiBase createKpi(KpiMode mode, long interval, int index, String timestamp) {
        return null;
    }

    @Override
    public final boolean runTest(String id) {
        LogUtils.logVerbose("ACME-EQ-SCENARIO", "stop pause step");
        // A positive pauseSeconds means a pause is running; the timer sees cancelled on its next
        // tick, up to a second later.
        if (pauseSeconds > 0) {
            cancelled = true;
            return true;
        }
        LogUtils.logWarning("ACME-EQ-SCENARIO", "pause step already stopped");
        return false;
    }

    @Override
    public final EQKpiBase createSnapshotKpi(KpiMode mode, long interval, int index, String timestamp) {
        return null;
    }

    @Override
    public final void executeStep(final KpiMode mode, long interval, final int index) {
        // eventConfig must be a PauseStepCheck for this cast.
        PauseStepCheck step = (PauseStepCheck) eventConfig;
        LogUtils.logVerbose("ACME-EQ-SCENARIO", "start pause step (" + step.duration + ")");
        pauseSeconds = step.duration;
        remainingSeconds = pauseSeconds;
        onScenarioStepReady2();
        // pauseTimer gives the task a fixed reference, even if timer is replaced by a later
        // executeStep.
        final Timer pauseTimer = timer = new Timer();
        // The first tick comes after 1000 ms, then one every 1000 ms. Example: a duration of 3
        // reports 3 at once, then 2 and 1, and finishes on the third tick when the remaining time
        // reaches 0. A duration of 0 finishes on the first tick.
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                remainingSeconds = remainingSeconds - 1;
                // The int casts truncate: a duration of 2.5 reports 2, then 1, then 0, and
                // finishes at -0.5.
                if (remainingSeconds <= 0 || cancelled) {
                    LogUtils.logVerbose("ACME-EQ-SCENARIO", "End of Pause at : " + System.currentTimeMillis());
                    // -1 marks the pause as over, so a later runTest returns false.
                    pauseSeconds = -1;
                    remainingSeconds = -1;
                    // Cancels both the task and its Timer, so the Timer thread ends.
                    cancel();
                    pauseTimer.cancel();
                    onKpiFinished(null, -1);
                } else {
                    onRawDataReady((int) remainingSeconds, -1, null);
                }
            }
        }, 1000, 1000);
        // The starting value is sent at once, before the first tick.
        onRawDataReady((int) remainingSeconds, -1, null);
    }

    @Override
    public final ArrayList getStepList() {
        return new ArrayList();
    }
}
