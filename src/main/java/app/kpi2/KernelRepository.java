/*
 * Process-wide registry of kernels. init builds the single instance from a context, creating
 * SdkConfig and initialising SafeMode first, and getInstance returns it or throws if init has not
 * run. getKernel lazily creates and caches one kernel per requested mode: a BasicKernel for
 * SAMPLING, otherwise a Kernel. The static methods and getKernel are synchronized, but
 * findOrCreateKernel itself is not, so direct callers bypass that lock.
 */
package app.kpi2;

import android.content.Context;

import java.util.EnumMap;

import alerting.log.LogUtils;
import kernel.KernelMode;

/**
 * Singleton holding one kernel per KernelMode, created on first request.
 */
public final class KernelRepository {

    /**
     * Null until init runs.
     */
    public static KernelRepository instance;

    public final ServiceContext config;

    // Kernels created so far, by mode
    public final EnumMap<KernelMode, Kernel2> kernelsByMode;

    public KernelRepository(ServiceContext config) {
        this.kernelsByMode = new EnumMap<>(KernelMode.class);
        this.config = config;
    }

    public static synchronized KernelRepository getInstance() {
        if (instance == null) {
            throw new IllegalStateException("KernelRepository must be initialized");
        }
        return instance;
    }

    public static synchronized void init(Context context) {
        // Later init calls are ignored, even with a different context.
        if (instance == null) {
            SdkConfig sdkConfig = new SdkConfig(context);
            ServiceContext arguments = new ServiceContext();
            arguments.context = context;
            arguments.settings = sdkConfig;
            // SafeMode is set up before the instance exists; findOrCreateKernel later reads it
            // through SafeMode.getInstance.
            SafeMode.initialize(context, sdkConfig);
            instance = new KernelRepository(arguments);
        }
    }

    public final synchronized Kernel2 getKernel(KernelMode type) {
        return findOrCreateKernel(type, true);
    }

    /**
     * With create false, returns null for a mode not built yet.
     */
    public final Kernel2 findOrCreateKernel(KernelMode type, boolean create) {
        Kernel2 kernel = this.kernelsByMode.get(type);
        if (kernel == null && create) {
            ServiceContext config = this.config;
            SafeMode safeMode = SafeMode.getInstance();
            LogUtils.logDebug("OREO", "createKernel(), TIME = " + System.currentTimeMillis() + ", MODE = " + type);
            // Any mode other than SAMPLING builds a FULL kernel (Kernel; SAMPLING is BasicKernel), which is stored under the
            // requested mode.
            switch (type) {
                case SAMPLING:
                    kernel = new BasicKernel(config.context, config.settings, safeMode,
                            new BroadcastSender(config.settings), KernelMode.SAMPLING);
                    break;
                default:
                    kernel = new Kernel(config.context, config.settings, safeMode,
                            new BroadcastSender(config.settings), KernelMode.FULL);
                    break;
            }
            // If several non-SAMPLING modes are requested, each gets its own Kernel instance.
            this.kernelsByMode.put(type, kernel);
        }
        return kernel;
    }
}
