/*
 * Function0 that releases the kernel registered for one KernelMode and then drops that mode from
 * the repository's map.
 */
package app.kpi2;

import alerting.log.LogUtils;

import java.util.EnumMap;

import kernel.KernelMode;
import kotlin.jvm.functions.Function0;

public final class KernelReleaseTask implements Function0 {

    public final KernelRepository registry;
    public final KernelMode kernelType;

    public KernelReleaseTask(KernelRepository registry, KernelMode kernelType) {
        this.registry = registry;
        this.kernelType = kernelType;
    }

    /**
     * The release runs as a timed ShutdownTask while this thread holds the kernel's monitor, so it
     * does not interleave with other blocks synchronized on that kernel. The map entry is removed
     * even when no kernel was registered.
     */
    @Override
    public Object invoke() {
        EnumMap<KernelMode, Kernel2> registeredKernels = registry.kernelsByMode;
        Kernel2 kernel = registeredKernels.get(kernelType);
        if (kernel != null) {
            LogUtils.logDebug("ACME-EQ-KERNEL", "Kernel " + kernelType + " will be released");
            synchronized (kernel) {
                LogUtils.timed("Kernel::release", new ShutdownTask(kernel));
            }
        }
        registeredKernels.remove(kernelType);
        return null;
    }
}
