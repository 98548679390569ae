/*
 * Schedules a Lifecycle through the inherited dispatcher, with argument 3, and keeps the returned
 * Future so stop() can cancel it. The Lifecycle's start reports failure and its stop reports a
 * result, both to the TaskCompletionHandler passed in.
 */
package app.kpi2;

import android.content.Context;

import privacy.anonymous.AnonymousFilter2;
import alerting.log.LogUtils;

import java.util.concurrent.Future;

public final class UpdateProvidersTask extends ApplicationStatsCollector {
    public Future updateTask;

    public UpdateProvidersTask(Context context, CancellableExecutor executor, SyncSettings settings, KpiProviderHost kpiSource, CubeDatabase database, AnonymousFilter2 runners){
        super(context, executor, settings, kpiSource, database, runners);
    }

    @Override
    public final void executeTask(ResultHandler handler) {
        LogUtils.logInfo("V3D-APP-STATS", "Executing Task : UPDATE_PROVIDERS");
        // The cast throws ClassCastException if the handler is not a TaskCompletionHandler.
        TaskCompletionHandler callback = (TaskCompletionHandler) handler;
        Lifecycle runner = new Lifecycle() {

            @Override
            public final void start() {
                callback.onTaskFailed(UpdateProvidersTask.this);
            }

            @Override
            public final void stop() {
                callback.onResult(UpdateProvidersTask.this);
            }
        };
        // Each call overwrites the stored Future, so stop() cancels only the most recent schedule.
        updateTask = dispatcher.schedule(3, runner);
    }

    @Override
    public final void stop() {
        Future updateTask = this.updateTask;
        // The null check covers stop() being called before executeTask has run.
        if (updateTask != null) {
            // Passing true interrupts the task if it is already running.
            updateTask.cancel(true);
        }
    }
}
