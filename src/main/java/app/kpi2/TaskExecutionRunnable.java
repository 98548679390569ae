/*
 * Runs one task through the executable task manager and reports a failure back to the task's
 * completion handler.
 */
package app.kpi2;

import alerting.log.LogUtils;

public final class TaskExecutionRunnable implements Runnable {
    public final TaskCompletionHandler task;
    public final ExecutableTask manager;

    public TaskExecutionRunnable(ExecutableTask manager, TaskCompletionHandler task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public final void run() {
        TaskCompletionHandler task = this.task;
        ExecutableTask manager = this.manager;
        // Any Exception from executeTask is logged and turned into onTaskFailed with the manager.
        // Errors are not caught, and success triggers nothing here.
        try {
            manager.executeTask(task);
        } catch (Exception exception) {
            LogUtils.logError("V3D-TASK-MANAGER", "Failed to execute task (" + exception + ")");
            task.onTaskFailed(manager);
        }
    }
}
