/*
 * On each executeTask call, schedules a Lifecycle through the inherited dispatcher and keeps the
 * resulting Future so stop can cancel it. The Lifecycle's start reports onTaskFailed and its stop
 * reports onResult to the TaskCompletionHandler.
 */
package app.kpi2;

import android.content.Context;

import java.util.concurrent.Future;

import alerting.log.LogUtils;
import privacy.anonymous.AnonymousFilter2;

public final class MidnightTask extends ApplicationStatsCollector {

    public Future pendingFuture;

    public MidnightTask(Context context, CancellableExecutor executor, SyncSettings settings,
            KpiProviderHost settingsResolver, CubeDatabase database, AnonymousFilter2 anonymizer) {
        super(context, executor, settings, settingsResolver, database, anonymizer);
    }

    @Override
    public final void executeTask(ResultHandler handler) {
        LogUtils.logVerbose("ACME-APP-STATS", "Executing Task : MIDNIGHT_TASK");
        // The handler must be a TaskCompletionHandler; any other ResultHandler throws
        // ClassCastException here.
        final TaskCompletionHandler callback = (TaskCompletionHandler) handler;

        Lifecycle task = new Lifecycle() {

            @Override
            public final void start() {
                callback.onTaskFailed(MidnightTask.this);
            }

            @Override
            public final void stop() {
                callback.onResult(MidnightTask.this);
            }
        };

        // Overwrites any earlier Future, so stop cancels only the most recent schedule.
        pendingFuture = dispatcher.schedule(2, task);
    }

    @Override
    public final void stop() {
        // There is nothing to cancel before executeTask has run; cancel(true) may interrupt a task
        // already in progress.
        if (pendingFuture != null) {
            pendingFuture.cancel(true);
        }
    }
}
