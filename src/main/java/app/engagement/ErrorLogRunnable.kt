/*
 * Runnable that reports a REQUEST_ERROR with the given exception to the callback of a
 * SendSdeRequest.
 */
package app.engagement

import util.callback.EngagementErrorType

internal class ErrorLogRunnable(private val owner: SendSdeRequest, private val error: Exception?) : Runnable {

    override fun run() {
        owner.callback.onError(EngagementErrorType.REQUEST_ERROR, error)
    }
}
