/*
 * Receives scheduler alarm broadcasts, maps the intent action to a trigger id, and hands that
 * trigger to the kernel's task manager for dispatch on its handler. The work runs on a background
 * thread under a partial wake lock. A shared timeout semaphore is held from dispatch until the
 * finish callback runs. When a run finishes without being cancelled, the callback reschedules the
 * earliest stored criteria of the same trigger at least 15 minutes ahead, then releases the wake
 * lock. If the kernel is not running, the same callback runs at once, so the semaphore release and
 * cleanup follow one path.
 */
package com.v3d.zalveren.internal.task.trigger.utils;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import database.DatabaseHelper;

import kernel.KernelMode;

import alerting.log.LogUtils;

import app.kpi2.DispatchRunnable;
import app.kpi2.Kernel2;
import app.kpi2.KernelRepository;
import app.kpi2.ProtectedReceiver;
import app.kpi2.TaskManager;
import app.kpi2.PersistedTaskRunner;

import sync.TimeoutSemaphore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Alarm broadcast receiver in charge of triggering the {@link TaskManager}.
 *
 */
public class SchedulerAlarmReceiver extends ProtectedReceiver {

    private static final String TAG = "ACME-TASK-MANAGER";

    private static final String WAKE_LOCK_TAG = "SchedulerAlarmReceiver";

    /**
     * Timeout for the wake lock, so the lock ends by itself after ten minutes if the finish
     * callback never releases it.
     */
    private static final long TEN_MINUTES_TIMEOUT_MILLIS = 10L * 60L * 1000L;

    /**
     * Static and single-threaded, so alarms from every receiver instance are handled one at a
     * time, in submission order, off the broadcast thread.
     */
    private static final ExecutorService EXECUTOR_SERVICE = Executors.newSingleThreadExecutor();

    /**
     * Set inside each alarm's executor task and released by that alarm's finish callback if it is
     * still held.
     */
    private PowerManager.WakeLock mWakeLock;

    private final TimeoutSemaphore mTimeoutSemaphore = TimeoutSemaphore.INSTANCE;

    /**
     * Maps each of the three known actions to its trigger id. Any other action yields null, which
     * later skips both dispatch and rescheduling.
     */
    private Integer getTrigger(String action) {
        switch (action) {
            case "com.v3d.equalone.TaskScheduler.inexactAlarm": return 4000;
            case "com.v3d.equalone.TaskScheduler.exactAlarm": return 4010;
            case "com.v3d.equalone.TaskScheduler.EXACT_ALARM_DOZE": return 4020;

            default: return null;
        }
    }

    @Override
    public void onReceiveProtected(final Context context, final Intent intent) {

        // Looked up on the calling thread. It may be null, in which case the work runs without a
        // wake lock.
        final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        EXECUTOR_SERVICE.submit(new Runnable() {
            @Override
            public void run() {

                if (powerManager != null) {
                    mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_TAG);
                    mWakeLock.acquire(TEN_MINUTES_TIMEOUT_MILLIS);
                }

                try {
                    String action = intent.getAction();

                    if (action != null) {
                        // Acquired only for a non-null action and released at the start of
                        // onFinished. Every path past this point must therefore reach onFinished.
                        mTimeoutSemaphore.acquire();

                        LogUtils.logInfo(TAG, "onReceive alarm " + action);

                        final Integer trigger = getTrigger(action);
                        Kernel2 kernel = KernelRepository.getInstance().getKernel(KernelMode.FULL);
                        int status = kernel.getStatus();
                        final TaskManager taskManager = kernel.pluginManager;

                        PersistedTaskRunner.Callback2 finalCallback = new PersistedTaskRunner.Callback2() {
                            @Override
                            public void onFinished(boolean triggerCancelled) {
                                mTimeoutSemaphore.release();

                                // Rescheduling is skipped when the task manager or trigger is
                                // missing, or when the run reports its trigger as cancelled. The
                                // wake lock is still released below.
                                if (taskManager != null && trigger != null && !triggerCancelled) {

                                    final int safeTrigger = trigger;

                                    // Reschedule the earliest criteria of this trigger no sooner than 15 minutes from now
                                    long estimatedNextStart = System.currentTimeMillis() + 900000L;
                                    // The query sorts by start timestamp ascending and takes the
                                    // first row for this trigger, so it gets the earliest
                                    // criteria. A failed query is logged and leaves nothing
                                    // rescheduled.
                                    DatabaseHelper databaseHelper = taskManager.database;
                                    ScheduleCriteria criteria;
                                    try {
                                        criteria = (ScheduleCriteria) databaseHelper.getDao(ScheduleCriteria.class).queryBuilder()
                                                .orderBy(ScheduleCriteria.START_TIMESTAMP, true)
                                                .where().eq(ScheduleCriteria.TRIGGER_ID, trigger)
                                                .queryForFirst();
                                    } catch (Exception exception) {
                                        LogUtils.logWarning("ACME-EQ-DB",
                                                "Failed to retrieve the first met criteria for trigger id " + safeTrigger);
                                        criteria = null;
                                    }

                                    if (criteria != null) {
                                        // Pushes the start to no earlier than the 15-minute floor.
                                        // A stored start of now+5 min becomes now+15 min, while
                                        // now+1 h stays as it is.
                                        criteria.setStartTimestamp(Math.max(estimatedNextStart, criteria.getStartTimestamp()));
                                        taskManager.alarmScheduler.schedule(criteria);
                                    }
                                }

                                if (mWakeLock != null && mWakeLock.isHeld()) {
                                    mWakeLock.release();
                                }
                            }

                            @Override
                            public void onSatisfied(boolean success) {
                                // do nothing
                            }
                        };

                        // Status 30 and 40 are the running states of the kernel
                        if (trigger != null && taskManager != null && (status == 30 || status == 40)) {

                            final Integer safeTrigger = trigger;
                            final PersistedTaskRunner.Callback2 safeFinalCallback = finalCallback;

                            // Dispatch runs on the task manager's handler, and the runnable is
                            // handed the callback that ends the semaphore hold.
                            taskManager.handler.post(new DispatchRunnable(taskManager, safeTrigger, safeFinalCallback));
                        } else {
                            LogUtils.logDebug(TAG, "Kernel not running... Nothing done.");

                            // Goes through the same callback, so the semaphore is released and,
                            // for a known trigger with a task manager, the criteria is still
                            // rescheduled.
                            finalCallback.onFinished(false);
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt while waiting on the semaphore is logged and ends this alarm's
                    // work.
                    LogUtils.logError(TAG, e.getLocalizedMessage());
                }
            }
        });
    }
}
