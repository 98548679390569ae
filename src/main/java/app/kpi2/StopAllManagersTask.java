/*
 * Stops every non-null manager in a registry's managers map, one after another, each through a
 * timed ManagerStopRunnable that receives the event type. After each stop it logs the elapsed time
 * since the loop began, and it returns null once all have run.
 */
package app.kpi2;

import java.util.Map;

import event.model.EventType2;
import alerting.log.LogUtils;

import kotlin.jvm.functions.Function0;

/**
 * Utility Task to stop all registered managers
 */
public final class StopAllManagersTask implements Function0<Object> {

    public final EventType2 callback;
    public final ManagerRegistry2 manager;

    public StopAllManagersTask(ManagerRegistry2 manager, EventType2 type2) {
        this.manager = manager;
        callback = type2;
    }

    @Override
    public final Object invoke() {

        // Log Profiling
        long t0 = System.nanoTime();

        for (Object entry : this.manager.managers.entrySet()) {
            // Entries are iterated raw and cast, so every value in the map must be a BaseManager
            // or null.
            Map.Entry<String, BaseManager> pair = (Map.Entry<String, BaseManager>) entry;
            BaseManager manager = pair.getValue();
            // Manager can be null
            if (manager != null) {
                LogUtils.timed(manager.getName() + "::stopManager", new ManagerStopRunnable(manager, callback));

                // Elapsed time is cumulative from t0, not per manager: nanoseconds divided by
                // 1,000,000.0 give milliseconds, so 2,500,000 ns logs 2.5.
                LogUtils.logVerbose("ACME-EQ-MANAGER",
                        "STOP::Step " + pair.getKey() + " : " + ((System.nanoTime() - t0) / 1000000.0));
            }
        }

        return null;
    }
}
