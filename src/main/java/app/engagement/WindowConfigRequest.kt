/*
 * Second step of the engagement CDN chain. EngagementRequest creates it with an
 * EngagementResponseCallback, and EngagementLanguageCallback calls fetchWindowConfig with the
 * windowId from the CDN response. fetchWindowConfig wraps a WelcomeMessageRequest whose callback
 * reports only Unit on success, without the parsed message, and forwards errors unchanged.
 */
package app.engagement

import api.errors.HttpDispatcher
import app.broadcast2.Callback2
import app.common.Log2
import app.tracing.RequestType
import com.evdedex.infra.model.LPWelcomeMessage
import monitoring2.sessionState
import request.GetRequest
import request.HttpRequest

/**
 * Chat settings window config:
 * https://<acCdnDomain>/api/account/<brandId>/configuration/engagement-window/window-confs/<windowId>?v=1.0
 */
internal class WindowConfigRequest(campaignId: String?, engId: String?, engRevision: String?, val callback: EngagementResponseCallback) {

    /**
     * Read by EngagementRequest for the CDN url and by EngagementLanguageCallback for the brand
     * id.
     */
    val config = sessionState.identity

    fun fetchWindowConfig(windowConfigId: String) {
        val welcomeMessageRequest = WelcomeMessageRequest(windowConfigId, object : Callback2<LPWelcomeMessage?, Exception?> {
            override fun onSuccess(response: LPWelcomeMessage?) {
                callback.onSuccess(Unit)
            }

            override fun onError(exception: Exception?) {
                callback.onError(exception)
            }
        })

        // Domain and brand come from the WelcomeMessageRequest's identity, which was captured when
        // that request was created just above.
        val url: String = java.lang.String.format("https://%1\$s/api/account/%2\$s/configuration/engagement-window/window-confs/%3\$s?v=1.0", welcomeMessageRequest.config?.acCdnDomain, welcomeMessageRequest.config?.brandId, windowConfigId)
        Log2.log(TAG, "windowConfig request url: $url")
        val request: HttpRequest = GetRequest(url, RequestType.ACCDN_WINDOW_CONFIG_REQ)
        // WindowConfigCallback stores the parsed message in sessionState before the wrapper above
        // reports Unit.
        request.callback = WindowConfigCallback(welcomeMessageRequest)
        HttpDispatcher.dispatch(request)
    }

    companion object {
        private const val TAG = "GetWelcomeMessageRequest"
    }
}
