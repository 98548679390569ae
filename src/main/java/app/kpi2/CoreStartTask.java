package app.kpi2;

import java.util.concurrent.Callable;

/**
 * "START" call of the core API: starts the kernel (the API's isStarted runs Kernel2.start) and
 * returns whether it started.
 */
public final class CoreStartTask implements Callable<Boolean> {
    public final CoreApiService core;

    public CoreStartTask(CoreApiService core) {
        this.core = core;
    }

    @Override
    public Boolean call() throws Exception {
        return core.coreApi.isStarted();
    }
}
