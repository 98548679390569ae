/*
 * Runs a ScenarioManager in SSM mode as an executable task. The constructor builds the manager
 * over a SharedPrefsStateStore that wraps the given preferences. executeTask installs a
 * TaskCallback on the manager and starts it, and stop ends it with a fixed reason. TaskCallback
 * relays the manager's completion signals to the caller's handler, always naming this task rather
 * than the runner the manager passes.
 */
package app.kpi2;

import android.content.Context;
import android.os.Looper;

import app.error.TestErrorException;
import app.test.KpiMode;

import alerting.log.LogUtils;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import privacy.anonymous.AnonymousFilter2;

import scenario.ScenarioManager;

import java.util.List;

public final class SsmScenarioTask implements ExecutableTask {
  public final ScenarioManager scenario;

  public static final class TaskCallback extends ResultHandler {
    public final SsmScenarioTask outer;
    public final TaskCompletionHandler task;

    public TaskCallback(SsmScenarioTask outer, TaskCompletionHandler task) {
      this.outer = outer;
      this.task = task;
    }

    @Override
    public final void onResult(ExecutableTask runner3) {
      // runner3 is ignored, so the handler receives outer and can match the result to the task it
      // launched.
      this.task.onResult(this.outer);
    }

    public final void forwardCriteria(ExecutableTask runner3, ScheduleCriteria criteria) {
      // Same relay for completions that carry schedule criteria.
      this.task.onTaskDoneWithCriteria(this.outer, criteria);
    }
  }

  public SsmScenarioTask(
      Context context,
      ScenarioConfig scenarioScheduler,
      ManagerPreferences taskHelper,
      ScenarioListener internalTaskListener,
      AnonymousFilter2 anonymousFilter,
      ManagerRegistry2 provider,
      KpiProviderHost kpiProvider,
      List cookie,
      Looper looper) {
    SharedPrefsStateStore stateStore = new SharedPrefsStateStore(taskHelper);
    // KpiMode.SSM is fixed here, and one argument is passed as null. All other arguments come from
    // this constructor in a different order.
    ScenarioManager manager =
        new ScenarioManager(
            context,
            scenarioScheduler,
            KpiMode.SSM,
            stateStore,
            internalTaskListener,
            anonymousFilter,
            provider,
            kpiProvider,
            null,
            cookie,
            looper);
    this.scenario = manager;
  }

  @Override
  public final void executeTask(ResultHandler listener) {
    LogUtils.logVerbose("V3D-EQ-SCENARIO", "executeTask()");
    try {
      // The callback is set before start3 so results raised during start are not missed; the
      // listener must be a TaskCompletionHandler or the cast fails.
      scenario.listener = new TaskCallback(this, (TaskCompletionHandler) listener);
      scenario.start3();
    } catch (TestErrorException log) {
      LogUtils.logDebug(
          "V3D-EQ-SCENARIO", "Couldn't start the scenario: " + log.getLocalizedMessage());
      // A failed start still reports completion, so the caller is not left waiting. This result
      // goes straight to the raw listener, not through TaskCallback.
      listener.onResult(this);
    }
  }

  /** Stops the scenario task. */
  @Override
  public final void stop() {
    scenario.stop2("No more allotted time");
  }
}
