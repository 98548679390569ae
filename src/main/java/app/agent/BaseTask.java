package app.agent;

import java.util.LinkedHashMap;

import app.messaging.callbacks.TaskState;

/**
 * One step of the chat connection set-up (open the socket, fetch the site settings or the
 * configuration, load the database...): it works for the brand id held in parameter and tells
 * listener how it ended.
 */
public abstract class BaseTask {

    /** The state of each task registered with a ConcurrentTaskManager, in the order they were added. */
    public static final LinkedHashMap<BaseTask, TaskState> concurrentTasks = new LinkedHashMap<>();

    /** The brand id the task works for (set by the caller before execute). */
    public Object parameter;
    public TaskListener listener;

    public abstract String getName();

    public abstract void execute();
}
