package app.kpi2;

import android.os.Looper;
import android.os.Message;

import alerting.log.LogUtils;
import event.model.EventType2;

/**
 * The kernel thread's handler: 50 initialises the kernel, 100 starts it, 300 stops it for the
 * given reason, 500 and 600 run a configuration update reported to the given listener.
 */
public final class KernelHandler extends ReferenceHandler {

    public KernelHandler(Kernel2 kernel, Looper looper, int mode) {
        super(kernel, looper, mode);
    }

    @Override
    public final void handleTarget(Object target, Message message) {
        Kernel2 kernel = (Kernel2) target;
        switch (message.what) {
            case 50:
                kernel.initInternal2();
                break;
            case 100:
                kernel.release();
                break;
            case 300:
                kernel.onKernelEvent((EventType2) message.obj);
                break;
            case 500:
            case 600:
                updateConfiguration(kernel, (ConfigUpdateListener) message.obj);
                break;
            default:
                LogUtils.logWarning("V3D-EQ-KERNEL", "Unknown kernel message " + message.what);
                break;
        }
    }

    /**
     * Runs on the kernel thread; a configuration received is saved before the listener hears of
     * it (SafeConfigListener).
     */
    public static void updateConfiguration(Kernel2 kernel, ConfigUpdateListener listener) {
        ManagerRegistry2 registry = kernel.registry;
        ConfigurationUpdateService service = registry != null ? (ConfigurationUpdateService) registry.managers.get("update_configuration_manager") : null;
        if (service == null) {
            LogUtils.logWarning("V3D-EQ-KERNEL", "No configuration manager to update the configuration");
            return;
        }
        new ConfigUpdateTask(service.eventSink, false, null, new SafeConfigListener(service, listener)).run();
    }
}
