package app.agent

import app.common.Log2
import app.conversation2.AmsTimings
import app.messaging.callbacks.TaskState

/**
 * Registers tasks and executes those that were created or have failed.
 * Its listener is notified once all registered tasks have succeeded.
 */
class ConcurrentTaskManager : BaseTask() {

    override fun getName(): String {
        return "ConcurrentTasks"
    }

    /**
     * Overwrites the task's listener. The map is static on BaseTask, so re-adding a task resets it
     * to CREATED.
     */
    fun addTask(task: BaseTask) {
        task.listener = TaskCompletionListener(task, this)
        concurrentTasks[task] = TaskState.CREATED
    }

    /**
     * Execute each task that was created or previously failed.
     */
    override fun execute() {
        // Start point for the elapsed time logged once all tasks succeed.
        AmsTimings.checkpointU = System.currentTimeMillis()

        // Statically defined map of tasks and their states
        val iter = concurrentTasks.entries.iterator()
        while (iter.hasNext()) {
            val entry = iter.next()
            val task = entry.key
            val state = entry.value
            synchronized(this) {
                // STARTED and SUCCESS tasks are skipped, so a repeated execute only retries new or
                // failed ones.
                if (state == TaskState.CREATED || state == TaskState.FAILURE) {
                    task.parameter = parameter
                    Log2.logger.info("ConcurrentTasks", "Executing task: ${task.name} with state: $state")
                    // Set before execute. A task that finishes synchronously then leaves SUCCESS
                    // or FAILURE rather than being overwritten with STARTED.
                    concurrentTasks[task] = TaskState.STARTED
                    task.execute()
                }
            }
        }
    }
}
