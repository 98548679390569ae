/*
 * Adapts either a Callable or a Kernel2 to a Kotlin Function0, and kind chooses how invoke treats
 * the delegate. Kind 0 calls the Callable and lets its checked exceptions escape unchanged through
 * rethrow. Any other kind runs a step on the kernel and returns a Boolean. That step either
 * finishes a kernel whose status is 40 by calling onStarted2 or onTimeout, or checks the stored
 * license id and moves the kernel to status 30.
 */
package app.kernel;

import android.os.Handler;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

import mode.OperatingMode;

import app.kpi2.ConfigurationManager2;
import app.kpi2.Kernel2;
import app.kpi2.ManagerRegistry2;
import app.kpi2.ScheduleTaskFactory;
import app.kpi2.Snapshot;
import app.kpi2.TaskManager;

public final class DelegatingCallable implements Function0 {
    public final int kind;
    public final Object delegate;

    /**
     * kind must match the delegate's type, or invoke fails with ClassCastException: 0 needs a
     * Callable and any other value needs a Kernel2.
     */
    public DelegatingCallable(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke() {
        Boolean bool;
        switch (this.kind) {
            case 0:
                Callable callable = (Callable) this.delegate;
                try {
                    return callable.call();
                } catch (Exception e) {
                    throw rethrow(e);
                }
            default:
                Kernel2 kernel = (Kernel2) this.delegate;
                // With status 40 the result is always TRUE, and when configuration is null neither
                // callback runs.
                if (kernel.status == 40) {
                    if (kernel.configuration != null) {
                        // onStarted2 and the task dispatch run only when safe mode is DISABLED;
                        // any other state calls onTimeout instead.
                        if (kernel.safeMode.getState().equals(OperatingMode.DISABLED)) {
                            TaskManager taskManager = kernel.pluginManager;
                            if (taskManager != null) {
                                ConfigurationManager2 configurationManager2 = kernel.settingsProvider;
                                if (configurationManager2 != null) {
                                    Snapshot snapshot = configurationManager2.currentState;
                                    // Schedule tasks from the current snapshot are dispatched
                                    // before onStarted2 runs. If no plugin or settings manager
                                    // exists, this is skipped but onStarted2 still runs.
                                    taskManager.taskDispatcher.cleanAndRestore(ScheduleTaskFactory.createScheduleTasks(snapshot), true);
                                }
                            }
                            kernel.configuration.onStarted2();
                        } else {
                            kernel.configuration.onTimeout();
                        }
                    }
                    bool = Boolean.TRUE;
                } else {
                    ManagerRegistry2 managerRegistry2 = kernel.registry;
                    // A null registry counts as allowed. Only an invalid license id returns
                    // FALSE, and then the status is left unchanged.
                    if (managerRegistry2 == null || managerRegistry2.config.settings.loadSettings().isIdValid()) {
                        // The status is set before message 100 is queued, so status 30 is already
                        // in place when the message is sent.
                        kernel.setStatus(30);
                        Handler handler = kernel.handler;
                        handler.sendMessage(handler.obtainMessage(100));
                        bool = Boolean.TRUE;
                    } else {
                        bool = Boolean.FALSE;
                    }
                }
                return bool;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the throwable is thrown as it is. The RuntimeException
        // return type only lets callers write throw rethrow(e), and the method never returns
        // normally.
        throw (T) thrown;
    }
}
