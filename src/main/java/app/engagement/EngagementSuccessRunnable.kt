/*
 * Runnable that hands a finished PageEngagement to the owning request's callback when run through
 * sessionState.runOnHandler.
 */
package app.engagement

import analytics.PageEngagement

internal class EngagementSuccessRunnable(private val owner: EngagementRequest, private val response: PageEngagement) : Runnable {

    override fun run() {
        owner.callback.onSuccess(response)
    }
}
