package app.kpi2;

import event.model.EventType2;
import kotlin.jvm.functions.Function0;

/**
 * Restarts a kernel ("restart"): it is stopped as stopped-or-killed, then started again, as
 * Kernel.fire does.
 */
public final class RestartTask implements Function0 {
    public final Kernel2 kernel;

    public RestartTask(Kernel2 kernel) {
        this.kernel = kernel;
    }

    @Override
    public final Object invoke() {
        this.kernel.onKernelEvent(EventType2.DQA_STOPPED_OR_KILLED);
        return this.kernel.start();
    }
}
