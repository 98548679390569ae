package app.engagement

import analytics.SessionIds
import consumer.auth.EngagementRecord

/**
 * Queued on the sessionState executor by SendSdeRequest.onResponse after the parsed ids have been
 * stored.
 */
internal class SdeResponseTask(val sender: SendSdeRequest, val engagement: EngagementRecord) : Runnable {
    override fun run() {
        val sessionIds = SessionIds(engagement.pageId, engagement.sessionId, engagement.visitorId)
        // The response is only turned into its string form
        sessionIds.toString()
    }
}
