package task

import app.brand.EventListener

/**
 * Retry runnable that executes the LPTag task again,
 * scheduled after the retry delay
 *
 */
internal class LpTagRetryRunnable(private val task: LpTagTask) : Runnable {

    /**
     * Re-runs the whole task with empty args; the task's retry count carries over.
     */
    override fun run() {
        EventListener.Defaults.executeWithEmptyMap(task)
    }
}
