package app.fenrara;

import app.alerting.AlertManager;

import androidx.compose.runtime.State;

import app.test.TestStateListener;

import kotlin.jvm.functions.Function0;

import mode.OperatingMode;

import app.kpi2.BasicKernel;
import app.kpi2.BaseManager;
import app.kpi2.ConfigurationManager2;
import app.kpi2.Kernel2;
import app.kpi2.ManagerRegistry2;
import app.kpi2.ScheduleTaskFactory;
import app.kpi2.Snapshot;
import app.kpi2.TaskManager;

public final class SafeModeToggleAction implements Function0 {
    public final int kind;
    public final Object target;

    public SafeModeToggleAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 returns the animated progress as a float. Any other kind starts the kernel held
        // in target (BasicKernel.release, timed as "startInternal"; twin of KernelStartAction).
        switch (this.kind) {
            case 0:
                return ((Number) ((State) this.target).getValue()).floatValue();
            default:
                {
                    Kernel2 kernel = (BasicKernel) this.target;
                    // The version check runs first in both modes, before any task or manager is
                    // touched. (Guess: the only Kernel2 step nothing else calls.)
                    kernel.checkApplicationVersion2();
                    // In safe mode, tasks are suspended rather than scheduled, and the listener
                    // gets onTimeout instead of onStarted2.
                    if (kernel.safeMode.getState().equals(OperatingMode.SAFE_MODE)) {
                        TaskManager taskManager = kernel.pluginManager;
                        // A missing task manager or snapshot is skipped silently; the state still
                        // becomes 40.
                        if (taskManager != null) {
                            ConfigurationManager2 settings = kernel.settingsProvider;
                            if (settings != null) {
                                taskManager.addConfigurationTask(settings.currentState);
                            }
                        }
                        // 40 stays below the threshold of 50 checked in FinishOrStopKernelAction,
                        // so a started kernel can still be stopped.
                        kernel.setStatus(40);
                        TestStateListener listener = kernel.configuration;
                        if (listener != null) {
                            listener.onTimeout();
                        }
                    } else {
                        // Outside safe mode, a task built from the snapshot configuration is
                        // scheduled first, then managers are started.
                        TaskManager taskManager = kernel.pluginManager;
                        if (taskManager != null) {
                            ConfigurationManager2 settings = kernel.settingsProvider;
                            if (settings != null) {
                                Snapshot snapshot = settings.currentState;
                                taskManager.taskDispatcher.cleanAndRestore(ScheduleTaskFactory.createScheduleTasks(snapshot), true);
                            }
                        }
                        ManagerRegistry2 managers = kernel.registry;
                        if (managers != null) {
                            // Guess: the provider manager is the main manager the alerting manager reads from.
                            managers.getProviderManager().startManager();
                            // The alerting manager is optional in the registry; a missing entry
                            // just skips its start.
                            BaseManager alertingManager = (AlertManager) managers.managers.get("alerting_manager");
                            if (alertingManager != null) {
                                alertingManager.startManager();
                            }
                        }
                        kernel.setStatus(40);
                        TestStateListener listener = kernel.configuration;
                        if (listener != null) {
                            listener.onStarted2();
                        }
                    }
                    // The start branch returns null, not Unit.
                    return null;
                }
        }
    }
}
