/*
 * Owns a KpiEventTask built with this scheduler as its last argument, a list of pending tasks, a
 * single-threaded scheduled executor and a field for a ScheduledFuture.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class TaskScheduler {
    public final KpiEventTask dispatcher;
    public final ArrayList pendingTasks;
    public final ScheduledExecutorService executor;
    public ScheduledFuture pendingFuture;

    public TaskScheduler(RadioEventFactory radioEventFactory, KpiProviderHost kpiProviderHost, CallSettingsReader callSettingsReader) {
        this.dispatcher = new KpiEventTask(radioEventFactory, kpiProviderHost, callSettingsReader, this);
        this.pendingTasks = new ArrayList();
        // The executor has one thread, so the tasks it runs never overlap.
        this.executor = Executors.newSingleThreadScheduledExecutor();
    }
}
