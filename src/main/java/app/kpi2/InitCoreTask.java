package app.kpi2;

import java.util.concurrent.Callable;

/**
 * "INIT" call of the core API once every manager of the scheduler is bound: registers the
 * lifecycle callbacks, which initialises the kernel in background mode.
 */
public final class InitCoreTask implements Callable<Object> {
    public final CoreApiService core;
    public final CoreLifecycleStub callbacks;

    public InitCoreTask(CoreApiService core, CoreLifecycleStub callbacks) {
        this.core = core;
        this.callbacks = callbacks;
    }

    @Override
    public Object call() throws Exception {
        core.coreApi.registerCallback(callbacks);
        return null;
    }
}
