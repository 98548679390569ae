package app.engagement

import analytics.PageEngagement
import app.broadcast2.Callback2
import monitoring2.sessionState
import util.callback.EngagementErrorType

/**
 * Ends an engagement request after its AC-CDN steps (language, then window config): success hands
 * the engagement to the request's callback, a failure of either step is reported as a request
 * error.
 */
internal class EngagementResponseCallback(private val request: EngagementRequest, private val response: PageEngagement) : Callback2<Unit, Exception?> {

    override fun onSuccess(result: Unit) {
        sessionState.runOnHandler(EngagementSuccessRunnable(request, response))
    }

    override fun onError(exception: Exception?) {
        request.reportError(EngagementErrorType.REQUEST_ERROR, exception)
    }
}
