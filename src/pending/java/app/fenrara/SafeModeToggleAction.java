package app.fenrara;

import alerting.AlertingManager;

import animation.AnimatedProgress;

import callback.KernelListener;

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
        // Kind 0 returns the animated progress as a float. Any other kind freezes the kernel held
        // in target.
        switch (this.kind) {
            case 0:
                return ((Number) ((AnimatedProgress) this.target).getValue()).floatValue();
            default:
                {
                    Kernel2 kernel = (BasicKernel) this.target;
                    // prepareFreeze runs first in both modes, before any task or manager is
                    // touched.
                    kernel.prepareFreeze();
                    // In safe mode, tasks are suspended rather than scheduled, and the listener
                    // gets onSafeModeFreeze instead of onFreeze.
                    if (kernel.safeMode.getState().equals(OperatingMode.SAFE_MODE)) {
                        TaskManager taskManager = kernel.pluginManager;
                        // A missing task manager or snapshot is skipped silently; the state still
                        // becomes 40.
                        if (taskManager != null) {
                            Snapshot snapshot = kernel.snapshot;
                            if (snapshot != null) {
                                taskManager.suspend(snapshot.configuration);
                            }
                        }
                        // 40 stays below the threshold of 50 checked in FinishOrStopKernelAction,
                        // so a frozen kernel can still be stopped.
                        kernel.setStatus(40);
                        KernelListener listener = kernel.listener;
                        if (listener != null) {
                            listener.onSafeModeFreeze();
                        }
                    } else {
                        // Outside safe mode, a task built from the snapshot configuration is
                        // scheduled first, then managers are frozen.
                        TaskManager taskManager = kernel.pluginManager;
                        if (taskManager != null) {
                            Snapshot snapshot = kernel.snapshot;
                            if (snapshot != null) {
                                ConfigurationManager2 configuration = snapshot.configuration;
                                taskManager.scheduler.schedule(ScheduleTaskFactory.create(configuration), true);
                            }
                        }
                        ManagerRegistry2 managers = kernel.registry;
                        if (managers != null) {
                            managers.getMainManager().freeze();
                            // The alerting manager is optional in the registry; a missing entry
                            // just skips its freeze.
                            BaseManager alertingManager = (AlertingManager) managers.registry.get("alerting_manager");
                            if (alertingManager != null) {
                                alertingManager.freeze();
                            }
                        }
                        kernel.setStatus(40);
                        KernelListener listener = kernel.listener;
                        if (listener != null) {
                            listener.onFreeze();
                        }
                    }
                    // The freeze branch returns null, not Unit.
                    return null;
                }
        }
    }
}
