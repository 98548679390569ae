package app.kpi2;

/**
 * Receives the end of a task run by the task manager.
 */
public abstract class ResultHandler {
    public abstract void onResult(ExecutableTask task);
}
