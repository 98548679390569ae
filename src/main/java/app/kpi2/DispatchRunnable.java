/*
 * Hands a prioritised task to the owner's PersistedTaskRunner. If a runner exists, it clears the
 * runner's waiting flag and posts a TaskRunnable with the same priority and task to its handler;
 * otherwise nothing is posted.
 */
package app.kpi2;

public final class DispatchRunnable implements Runnable
{
    public final TaskManager owner;
    public final int priority;
    public final PersistedTaskRunner.Callback2 task;

    public DispatchRunnable(TaskManager owner, int priority, PersistedTaskRunner.Callback2 task) {
        this.owner = owner;
        this.priority = priority;
        this.task = task;
    }

    @Override
    public final void run() {
        PersistedTaskRunner dispatcher = this.owner.taskRunner;
        if (dispatcher != null) {
            synchronized (dispatcher.handler) {
                dispatcher.waiting = false;
                dispatcher.handler.post(new TaskRunnable(dispatcher, this.priority, this.task));
            }
        }
    }
}
