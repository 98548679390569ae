/*
 * Releases a Kernel2 when invoked. The crash handler is always unregistered, but the rest runs
 * only while the kernel status is below 30. That release quits the kernel thread, refreshes and
 * drops the worker, detaches the registry from its service factory and refreshes each Refreshable
 * manager. It then removes the settings observer, clears the scheduler, refreshes the plugin
 * manager, sets status 0 and calls the configuration listener's onStopped2. The result is always
 * null.
 */
package app.kpi2;

import com.v3d.android.library.mscore.MScoreSDK;

import java.util.Collection;

import kotlin.jvm.functions.Function0;
import app.test.TestStateListener;
import alerting.log.LogUtils;

public final class ShutdownTask implements Function0 {

    public final Kernel2 kernel;

    public ShutdownTask(Kernel2 kernel) {
        this.kernel = kernel;
    }

    @Override
    public final Object invoke() {
        // Runs before the status check, so even a refused release unregisters the crash handler.
        MScoreSDK.INSTANCE.unRegisterCrashHandler();
        Kernel2 kernel = this.kernel;
        int status = kernel.status;
        // For example, status 40 skips every release step and only logs a warning.
        if (status < 30) {
            kernel.kernelThread.quitSafely();
            KernelWorker worker = kernel.dqaInfo;
            if (worker != null) {
                worker.refresh();
                kernel.dqaInfo = null;
            }
            ManagerRegistry2 registry = kernel.registry;
            if (registry != null) {
                registry.serviceFactory.deleteObserver(registry);
                // Managers that do not implement Refreshable are left as they are.
                for (BaseManager manager : (Collection<BaseManager>) registry.managers.values()) {
                    if (manager instanceof Refreshable) {
                        LogUtils.logInfo("ACME-EQ-MANAGER", "Will release manager " + manager);
                        ((Refreshable) manager).refresh();
                    }
                }
                kernel.registry = null;
            }
            if (kernel.settingsProvider != null) {
                ObservableSingleton.getInstance().deleteObserver(kernel.settingsProvider);
                kernel.settingsProvider = null;
            }
            kernel.scheduler = null;
            TaskManager taskManager = kernel.pluginManager;
            if (taskManager != null) {
                taskManager.refresh();
                kernel.pluginManager = null;
            }
            kernel.registry = null;
            kernel.setStatus(0);
            TestStateListener listener = kernel.configuration;
            if (listener != null) {
                listener.onStopped2();
                return null;
            }
            return null;
        }
        LogUtils.logWarning("Kernel", "Kernel is not ready to be released (" + status + ")");
        return null;
    }
}
