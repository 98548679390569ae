/*
 * Sends an SDE request as an HTTP PUT to a URL taken from a string resource, then handles the
 * reply. The body is the base request body plus an optional pageId. On a response, the parsed
 * engagement's session and visitor ids are stored in accountConfig. An SdeResponseTask is then
 * posted to the session handler, and errors go to the same handler as an ErrorLogRunnable.
 */
package app.engagement

import android.content.Context
import android.text.TextUtils
import app.tracing.RequestType
import com.orange.care.messaging.ui.ResponseCallback.MonitoringErrorCallback
import com.orange.mysosh.R
import consumer.auth.ConsumerCredentials
import consumer.auth.EngagementRecord
import monitoring.MonitoringParams
import monitoring2.sessionState
import request.HttpRequest
import request.PutRequest
import util.callback.EngagementErrorType

/**
 * SDE request call
 */
internal class SendSdeRequest(
    context: Context,
    identities: ArrayList<ConsumerCredentials>?,
    engagementInfo: MonitoringParams?,
    val callback: MonitoringErrorCallback
) : BaseMonitoringRequest(context, identities, engagementInfo, null) {

    /**
     * pageId is added only when it is neither null nor empty. Otherwise the base body is returned
     * unchanged.
     */
    override fun buildRequestBody(identities: List<ConsumerCredentials>?, engagementInfo: MonitoringParams?) = super.buildRequestBody(identities, engagementInfo).also {
        if (!TextUtils.isEmpty(engagementInfo?.pageId)) {
            engagementInfo?.pageId?.let { pageId -> it.put("pageId", pageId) }
        }
    }

    override fun reportError(errorType: EngagementErrorType, e: Exception?) {
        sessionState.runOnHandler(ErrorLogRunnable(this, e))
    }

    override fun createHttpRequest(): HttpRequest =
        PutRequest(buildUrl(), RequestType.SHARK_SEND_SDE_REQ)

    override fun getUrlFormat() =
        context.resources.getString(R.string.send_sde_url)

    override fun onResponse(response: String) {
        val engagement = EngagementRecord.Parser2.parse(response)
        // persist engagement data parsed from response
        accountConfig?.sessionId = engagement.sessionId
        accountConfig?.visitorId = engagement.visitorId
        // hand the response over to the executor
        sessionState.runOnHandler(SdeResponseTask(this, engagement))
    }
}
