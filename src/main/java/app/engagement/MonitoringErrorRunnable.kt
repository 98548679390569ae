/*
 * Runnable that passes an engagement error type and exception to the owning EngagementRequest's
 * callback, and is posted by its reportError.
 */
package app.engagement

import util.callback.EngagementErrorType

internal class MonitoringErrorRunnable(private val owner: EngagementRequest, private val errorType: EngagementErrorType, private val error: Exception?) : Runnable {

    override fun run() {
        owner.callback.onError(errorType, error)
    }
}
