/*
 * Runnable that logs the task id and all known configurations, then asks the task runner to peek
 * the task with this id, passing false.
 */
package app.kpi2;

import alerting.log.LogUtils;

public final class TaskRunnable implements Runnable {
    public final PersistedTaskRunner taskManager;
    public final int taskId;
    public final PersistedTaskRunner.Callback2 callback;

    @Override
    public void run() {
        LogUtils.logVerbose("V3D-TASK-MANAGER", "Running for " + this.taskId);
        LogUtils.logWarning("V3D-TASK-MANAGER", "All TaskConfiguration found: " + this.taskManager.scheduler.getAllConfigurations());
        // The anonymous callback forwards onFinished and onSatisfied to the stored callback only
        // when it is non-null. A null callback is therefore allowed and simply drops both results.
        this.taskManager.peekTask(this.taskId, false, new PersistedTaskRunner.Callback2() {
            @Override
            public void onFinished(boolean z) {
                if (TaskRunnable.this.callback != null) {
                    TaskRunnable.this.callback.onFinished(z);
                }
            }

            @Override
            public void onSatisfied(boolean z) {
                if (TaskRunnable.this.callback != null) {
                    TaskRunnable.this.callback.onSatisfied(z);
                }
            }
        });
    }

    public TaskRunnable(PersistedTaskRunner taskRunner2, int i, PersistedTaskRunner.Callback2 callback2) {
        this.taskManager = taskRunner2;
        this.taskId = i;
        this.callback = callback2;
    }
}
