/*
 * Runs the GENERATE_KPIS step by handing a Lifecycle to the inherited dispatcher and keeping the
 * returned Future. The Lifecycle's start reports failure to the task's TaskCompletionHandler, and
 * its stop reports a result. Calling stop on this class cancels the pending schedule.
 */
package app.kpi2;

import android.content.Context;

import java.util.concurrent.Future;

import alerting.log.LogUtils;
import privacy.anonymous.AnonymousFilter2;

public final class KpiGenerationTask extends ApplicationStatsCollector {
    public Future pendingFuture;

    public KpiGenerationTask(Context context, CancellableExecutor executor, SyncSettings config, KpiProviderHost kpiStore, CubeDatabase database, AnonymousFilter2 filter2) {
        super(context, executor, config, kpiStore, database, filter2);
    }

    @Override
    public final void executeTask(ResultHandler task) {
        LogUtils.logVerbose("V3D-APP-STATS", "Executing Task : GENERATE_KPIS");
        // The task must also be a TaskCompletionHandler, or this cast throws.
        TaskCompletionHandler taskCallback = (TaskCompletionHandler) task;
        // Each call replaces the stored Future, so stop cancels only the most recent schedule.
        this.pendingFuture = dispatcher.schedule(2, new Lifecycle() {
            @Override
            public final void start() {
                taskCallback.onTaskFailed(KpiGenerationTask.this);
            }

            @Override
            public final void stop() {
                taskCallback.onResult(KpiGenerationTask.this);
            }
        });
    }

    @Override
    public final void stop() {
        if (this.pendingFuture != null) {
            // Passing true lets the cancel interrupt the work if it is already running.
            this.pendingFuture.cancel(true);
        }
    }
}
