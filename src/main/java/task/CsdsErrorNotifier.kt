/*
 * Sends a CSDS error to the task's callback with no exception.
 */
package task

import util.callback.EngagementErrorType

internal class CsdsErrorNotifier(private val task: LpTagTask) : Runnable {
    override fun run() {
        task.callback.onError(EngagementErrorType.CSDS_ERROR, null)
    }
}
