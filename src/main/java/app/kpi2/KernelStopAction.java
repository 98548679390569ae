package app.kpi2;

import android.content.Intent;

import com.v3d.zalveren.external.bootstrap.foreground.EQForegroundService;

import app.test.TestStateListener;
import event.model.EventType2;
import kotlin.jvm.functions.Function0;

/**
 * The full kernel's stop ("EQKernel::stopInternal"): as StopAction, after its foreground service
 * is stopped and its receivers are unregistered, and with the managers stopped for the given
 * reason.
 */
public final class KernelStopAction implements Function0 {
    public final Kernel owner;
    public final EventType2 reason;

    public KernelStopAction(Kernel owner, EventType2 reason) {
        this.owner = owner;
        this.reason = reason;
    }

    @Override
    public final Object invoke() {
        Kernel kernel = this.owner;
        kernel.getApplicationContext().stopService(new Intent(kernel.getApplicationContext(), EQForegroundService.class));
        TaskManager pluginManager = kernel.pluginManager;
        if (pluginManager != null) {
            PersistedTaskRunner worker = pluginManager.taskRunner;
            if (worker != null) {
                worker.stop();
            }
        }
        kernel.unregisterReceivers();
        ManagerRegistry2 registry = kernel.registry;
        if (registry != null) {
            registry.stopServices(this.reason);
        }
        kernel.setStatus(20);
        TestStateListener listener = kernel.configuration;
        if (listener != null) {
            listener.onProgress(1);
        }
        return null;
    }
}
