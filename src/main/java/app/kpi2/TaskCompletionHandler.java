package app.kpi2;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import alerting.log.LogUtils;

/**
 * Completion callbacks for one scheduled task. Each one clears the manager's currentTask under the
 * manager's handler lock and then reports to the listener.
 */
public final class TaskCompletionHandler extends ResultHandler {
    public final PersistedTaskRunner mManager;
    public final ScheduleGate mTask;
    public final int mTaskTypeId;
    public final ActionDispatcher mListener;

    public TaskCompletionHandler(PersistedTaskRunner manager, ScheduleGate task, int typeId, ActionDispatcher listener) {
        this.mManager = manager;
        this.mTask = task;
        this.mTaskTypeId = typeId;
        this.mListener = listener;
    }

    @Override
    public final void onResult(ExecutableTask result) {
        synchronized (this.mManager.handler) {
            this.mManager.currentTask = null;
            LogUtils.logInfo("V3D-TASK-MANAGER", "onTaskDone : " + result);

            PersistedTaskRunner manager = this.mManager;
            ScheduleGate task = this.mTask;
            int typeId = this.mTaskTypeId;
            // switches between the two ids of a pair (2n <-> 2n + 1)
            int parityInversed = (typeId + 1) % 2 - (typeId % 2) % 2;

            PersistedTaskRunner.deleteCriteria(this.mManager, this.mTask.getCriteria());

            // Passes null criteria, unlike handleTaskDone, which forwards the criteria it was
            // given.
            manager.schedule(task, null, typeId + parityInversed);
            this.mListener.handleResult(true, false);
        }
    }

    public final void onTaskDoneWithCriteria(ExecutableTask event, ScheduleCriteria criteria) {
        synchronized (this.mManager.handler) {
            this.mManager.currentTask = null;
            LogUtils.logInfo("V3D-TASK-MANAGER", "onTaskDone : " + event + ", " + criteria);
            // Re-enters the same monitor, which Java allows, so currentTask is cleared twice and
            // the completion is logged twice.
            handleTaskDone(event, criteria, true);
        }
    }

    public final void handleTaskDone(ExecutableTask event, ScheduleCriteria criteria, boolean scheduleNext) {
        synchronized (this.mManager.handler) {
            this.mManager.currentTask = null;
            LogUtils.logInfo("V3D-TASK-MANAGER", "onTaskDone : " + event + ", " + criteria + ", " + scheduleNext);

            PersistedTaskRunner.deleteCriteria(this.mManager, this.mTask.getCriteria());

            // With scheduleNext false, the criteria are still deleted and the listener is still
            // told, but nothing is rescheduled.
            if (scheduleNext) {
                PersistedTaskRunner manager = this.mManager;
                ScheduleGate task = this.mTask;
                int typeId = this.mTaskTypeId;
                int parityInversed = (typeId + 1) % 2 - (typeId % 2) % 2;

                manager.schedule(task, criteria, typeId + parityInversed);
            }
            this.mListener.handleResult(true, false);
        }
    }

    public final void onTaskFailed(ExecutableTask event) {
        synchronized (this.mManager.handler) {
            this.mManager.currentTask = null;
            LogUtils.logInfo("V3D-TASK-MANAGER", "onTaskFailed : " + event);

            PersistedTaskRunner.deleteCriteria(this.mManager, this.mTask.getCriteria());

            PersistedTaskRunner manager = this.mManager;
            ScheduleGate task = this.mTask;
            int typeId = this.mTaskTypeId;
            int parityInversed = (typeId + 1) % 2 - (typeId % 2) % 2;

            PersistedTaskRunner.reschedule(manager, task, typeId + parityInversed);

            this.mListener.handleResult(true, false);
        }
    }

    /**
     * An interrupted task keeps its criteria, schedules nothing, and passes true as the second
     * listener flag.
     */
    public final void onTaskInterrupted(ExecutableTask event) {
        synchronized (this.mManager.handler) {
            this.mManager.currentTask = null;
            LogUtils.logInfo("V3D-TASK-MANAGER", "onTaskInterrupted from: " + event);

            this.mListener.handleResult(true, true);
        }
    }
}
