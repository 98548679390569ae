/*
 * Relays a scenario step's lifecycle events to a remote listener and decides what runs after each
 * step. Each callback reads the loop's iteration, the step index and the step runner's event
 * config, packs them into Bundles and calls the remote listener if one is set. onStepComplete also
 * chooses the next move. In SSM mode, when the state flag is set and the KPI ended with code 2 or
 * 5, it saves a later run time and an incremented counter instead of advancing. Otherwise it
 * advances the step index and passes a delay to manageStep.
 */
package scenario;

import android.os.Bundle;
import android.os.RemoteException;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQRawDataBase;
import com.v3d.zalveren.internal.kpi.base.EQWebKpi;

import app.kpi2.BooleanIntPair;
import app.kpi2.ScenarioCallbackWrapper;
import app.kpi2.ScenarioConfig;
import app.kpi2.SchedulingTimer;
import app.kpi2.ServiceListener;
import core.StepListener;
import app.kpi2.SsmScenarioTask;
import app.kpi2.TimeoutProvider;
import alerting.log.LogUtils;
import app.test.KpiMode;
import step.Step2;
import app.scenario.PauseStepCheck;

import java.util.ArrayList;

public final class ScenarioStepListener implements StepListener {
    public final BaseScenario scenario;
    /**
     * Gives access to the ScenarioManager whose state, timer, step runner and listener the
     * callbacks use.
     */
    public final ScenarioManager.StepHandler committerListener;
    /**
     * Loop state that is read and changed here: iteration, step index, callback, mode, adaptive
     * flag and step duration.
     */
    public final ScenarioManager.MainLoop stepListener;

    public ScenarioStepListener(final ScenarioManager.StepHandler committerListener, final ScenarioManager.MainLoop stepListener, final BaseScenario scenario) {
        this.committerListener = committerListener;
        this.stepListener = stepListener;
        this.scenario = scenario;
    }

    /**
     * Called when a step finishes, with its KPI or null.
     */
    @Override
    public final void onStepComplete(final EQKpiBase eqKpiBase, final long timestamp) {
        final ScenarioManager manager = this.committerListener.manager;
        // Captured once, so the elapsed time and the retry time both use the same now.
        final long currentTimeMillis = System.currentTimeMillis();
        LogUtils.logDebug("V3D-EQ-SCENARIO", "ScenarioManager.ScenarioThread::onStepComplete(" + eqKpiBase + " timestamp : " + timestamp + ")");
        final ScenarioManager.MainLoop stepListener = this.stepListener;
        final BaseScenario stepRunner = this.committerListener.manager.stepRunner;
        final int iteration = stepListener.iteration;
        final int stepIndex = stepListener.stepIndex;
        LogUtils.logDebug("V3D-EQ-SCENARIO", "onScenarioStepComplete event at : " + System.currentTimeMillis());
        final ScenarioCallbackWrapper callback = stepListener.callback;
        if (callback != null) {
            try {
                final ServiceListener remote = callback.remote;
                final Bundle stepBundle = ServiceListener.toBundle(stepRunner != null ? stepRunner.eventConfig : null);
                Bundle kpiBundle;
                if (eqKpiBase != null) {
                    kpiBundle = eqKpiBase.generateBundle();
                }
                else {
                    // Without a KPI, the remote still gets a Bundle, with a null DATA entry.
                    kpiBundle = new Bundle();
                    kpiBundle.putSerializable("DATA", null);
                }
                remote.onStepComplete(iteration, stepIndex, stepBundle, kpiBundle);
            }
            catch (RemoteException ignored) {
                // the remote side is gone; the notification is dropped
            }
        }
        // delay stays 0 unless the elapsed time below is non-negative.
        long delay = 0L;
        long elapsed;
        // In adaptive mode, the step duration is refreshed from the scenario when it provides a
        // timeout, and no elapsed time is counted.
        if (stepListener.adaptive) {
            final BaseScenario scenario = this.scenario;
            if (scenario instanceof TimeoutProvider) {
                stepListener.stepDuration = ((TimeoutProvider)scenario).getTimeout();
            }
            elapsed = 0L;
        }
        else if (eqKpiBase instanceof EQWebKpi) {
            // Time since the web KPI's end timestamp. For example, now 10000 and end 9400 give 600
            // ms; the difference is narrowed to int before widening back to long.
            elapsed = (int)(currentTimeMillis - ((EQWebKpi)eqKpiBase).getWebKpiPart().getEndTimestamp());
        }
        else {
            elapsed = 0L;
        }
        // A negative elapsed value, from an end timestamp after now, leaves the delay at 0.
        if (elapsed >= 0L) {
            delay = elapsed;
        }
        final BooleanIntPair state = manager.scenario.state;
        final int mode = manager.mainLoop.modeInt;
        // A retry needs SSM mode, the state's enabled flag, a non-null KPI, termination code 2 or
        // 5 and a counter below 3. Otherwise the loop advances.
        if (stepListener.mode == KpiMode.SSM && state.enabled && eqKpiBase != null && (KpiTerminationHelper.isTerminationCodeTwo(eqKpiBase) || KpiTerminationHelper.isTerminationCodeFive(eqKpiBase)) && mode < 3) {
            LogUtils.logDebug("V3D-EQ-SCENARIO", "Step will be reschedule because of retry rule (" + KpiTerminationHelper.isTerminationCodeTwo(eqKpiBase) + "," + KpiTerminationHelper.isTerminationCodeFive(eqKpiBase) + "," + mode + ")");
            final SchedulingTimer adaptiveTimer = manager.adaptiveTimer;
            // retry after 1 h on the first attempt, 3 h on the second, then doubling
            long retryDelay = 10800000L;
            // Here mode is below 3, so mode 2 is the largest case: 10800000 * 2^1 = 21600000 ms,
            // six hours.
            if (mode >= 2) {
                retryDelay = 10800000L * (long)Math.pow(2.0, mode - 1);
            }
            else if (mode < 1) {
                retryDelay = 3600000L;
            }
            // The chosen delay passes through the adaptive timer, then is added to now to give an
            // absolute next run time.
            final long nextTime = adaptiveTimer.adjustDelay(retryDelay, currentTimeMillis) + currentTimeMillis;
            final ScenarioManager handlerManager = this.committerListener.manager;
            final SsmScenarioTask.TaskCallback listener = handlerManager.listener;
            // The counter is incremented before saving, so a first retry from 0 saves 1, and the
            // next retry picks the 3 h delay.
            final int retryMode = ++manager.mainLoop.modeInt;
            final int scenarioId = handlerManager.scenario.id;
            final ScenarioManager.MainLoop mainLoop = handlerManager.mainLoop;
            // Saves the unchanged step index and iteration with the new time and counter, so the
            // step index is not advanced on this path.
            handlerManager.saveState(scenarioId, mainLoop.stepIndex, mainLoop.iteration, mainLoop.startTime, nextTime, retryMode);
            if (listener != null) {
                listener.forwardCriteria(null, stepListener.createCriteria(nextTime));
            }
        }
        else {
            // Normal path: moves to the next step, then hands the delay to manageStep.
            ++stepListener.stepIndex;
            stepListener.manageStep(delay);
        }
    }

    /**
     * Reports a failure code and step to the remote. If that call throws, the manager's callback
     * is cleared through setCallback2(null), while the other callbacks just drop the call.
     */
    @Override
    public final void onStepFailed(final int errorCode, final Step2 step) {
        final ScenarioCallbackWrapper callback = this.stepListener.callback;
        if (callback == null) {
            return;
        }
        try {
            callback.remote.onStepFailed(errorCode, ServiceListener.toBundle(step));
        }
        catch (RemoteException ignored) {
            this.committerListener.manager.setCallback2(null);
        }
    }

    /**
     * Returns the remote's answer for the message sent with the callback's token, or false when
     * there is no callback or the call throws.
     */
    @Override
    public final boolean onStepMessage(final String message) {
        final ScenarioCallbackWrapper callback = this.stepListener.callback;
        if (callback == null) {
            return false;
        }
        try {
            return callback.remote.onMessage(callback.token, message);
        }
        catch (RemoteException ignored) {
            return false;
        }
    }

    /**
     * Progress is sent only when both a step runner and a callback exist.
     */
    @Override
    public final void onStepProgress(final int progress, final int progressMax, final EQRawDataBase eqRawDataBase) {
        LogUtils.logDebug("V3D-EQ-SCENARIO", "ScenarioManager.ScenarioThread::onStepProgress(" + progress + ", " + eqRawDataBase + ")");
        final ScenarioManager.MainLoop stepListener = this.stepListener;
        final ScenarioManager scenarioManager = this.committerListener.manager;
        final ScenarioConfig config = scenarioManager.scenario;
        final BaseScenario stepRunner = scenarioManager.stepRunner;
        if (stepRunner != null) {
            final int iteration = stepListener.iteration;
            final int stepIndex = stepListener.stepIndex;
            LogUtils.logDebug("V3D-EQ-SCENARIO", "onScenarioStepProgress()");
            if (stepListener.callback != null) {
                // pause steps are not counted
                final ArrayList steps = config.actions;
                int doneCount;
                // A step index past the end counts every non-pause action; otherwise only the
                // first stepIndex actions are checked. For example, actions [A, Pause, B, C] with
                // stepIndex 3 give doneCount 2 and totalCount 3, and stepIndex 10 gives doneCount
                // 3.
                if (stepIndex > steps.size()) {
                    final int size = steps.size();
                    doneCount = 0;
                    int i = 0;
                    while (i < size) {
                        final Object o = steps.get(i);
                        i++;
                        if (!(o instanceof PauseStepCheck)) {
                            doneCount++;
                        }
                    }
                }
                else {
                    doneCount = 0;
                    for (int i = 0; i < stepIndex; i++) {
                        if (!(steps.get(i) instanceof PauseStepCheck)) {
                            doneCount++;
                        }
                    }
                }
                final ArrayList allSteps = config.actions;
                final int size = allSteps.size();
                int totalCount = 0;
                int i = 0;
                while (i < size) {
                    final Object o = allSteps.get(i);
                    i++;
                    if (!(o instanceof PauseStepCheck)) {
                        totalCount++;
                    }
                }
                final ScenarioCallbackWrapper callback = stepListener.callback;
                try {
                    final ServiceListener remote = callback.remote;
                    final Bundle stepBundle = ServiceListener.toBundle(stepRunner.eventConfig);
                    Bundle dataBundle;
                    if (eqRawDataBase != null) {
                        dataBundle = eqRawDataBase.generateBundle();
                    }
                    else {
                        // When there is no raw data, this sends the same null-DATA Bundle as
                        // onStepComplete.
                        dataBundle = new Bundle();
                        dataBundle.putSerializable("DATA", null);
                    }
                    remote.onStepProgress(iteration, stepIndex, stepBundle, progress, progressMax, dataBundle, doneCount, totalCount);
                }
                catch (RemoteException ignored) {
                    // the remote side is gone; the progress is dropped
                }
            }
        }
    }

    /**
     * Tells the remote the current step is ready; the step Bundle is built from null when there is
     * no step runner.
     */
    @Override
    public final void onStepReady() {
        final ScenarioManager.MainLoop stepListener = this.stepListener;
        final int iteration = stepListener.iteration;
        final int stepIndex = stepListener.stepIndex;
        final BaseScenario stepRunner = this.committerListener.manager.stepRunner;
        LogUtils.logDebug("V3D-EQ-SCENARIO", "onScenarioStepReady()");
        final ScenarioCallbackWrapper callback = stepListener.callback;
        if (callback != null) {
            try {
                callback.remote.onStepReady(iteration, stepIndex, ServiceListener.toBundle(stepRunner != null ? stepRunner.eventConfig : null));
            }
            catch (RemoteException ignored) {
                // the remote side is gone; the notification is dropped
            }
        }
    }
}
