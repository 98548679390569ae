package task

import util.callback.EngagementErrorType

/**
 * Error runnable that sends the failure callback
 *
 * @property task Task class that executed the LPTag query
 */
internal class CsdsErrorRunnable(
    private val task: LpTagTask,
    private val error: Exception,
) : Runnable {
    /**
     * Delivers the given exception to the task's callback as a CSDS error.
     */
    override fun run() {
        task.callback.onError(EngagementErrorType.CSDS_ERROR, error)
    }
}
