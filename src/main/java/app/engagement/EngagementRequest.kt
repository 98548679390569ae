/*
 * Sends the engagement request with device and app properties added to the base body. It stores
 * the returned session, visitor, connector and entry point data on the account identity, then
 * reports a PageEngagement to its RequestCallback. Unless skipAccCdn is set, success waits for a
 * CDN lookup of the first engagement's configuration, which goes through WindowConfigRequest and
 * EngagementResponseCallback. When skipAccCdn is set, success is posted through
 * sessionState.runOnHandler, as every error from reportError is.
 */
package app.engagement

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import analytics.PageEngagement
import api.errors.HttpDispatcher
import app.common.Log2
import com.orange.mysosh.R
import consumer.auth.ConsumerCredentials
import consumer.auth.EngagementRecord.Parser2
import monitoring.MonitoringParams
import monitoring2.sessionState
import org.json.JSONObject
import storage.PreferenceStore
import app.tracing.RequestType
import request.GetRequest
import request.HttpRequest
import request.PostRequest
import util.callback.EngagementErrorType
import util.callback.RequestCallback

internal class EngagementRequest(context: Context, identities: List<ConsumerCredentials>?, entryPoints: MonitoringParams?,
                                 token: String?, val callback: RequestCallback, private val skipAccCdn: Boolean) : BaseMonitoringRequest(context, identities, entryPoints, token) {

    /**
     * These are copies of the constructor arguments, because the base class keeps its own as
     * private. onResponse reads them.
     */
    private val identities2 = identities
    private val entryPoints = entryPoints

    override fun buildRequestBody(identities: List<ConsumerCredentials>?, engagementInfo: MonitoringParams?) = super.buildRequestBody(identities, engagementInfo).apply {
        put("clientProperties", JSONObject().apply {
            with(context) {
                put("os", "ANDROID")
                put("osVersion", Build.VERSION.RELEASE)
                // Stays Unavailable when the package lookup throws NameNotFoundException.
                var appVersion = "Unavailable"
                try {
                    appVersion = packageManager.getPackageInfo(packageName, 0).versionName
                } catch (e: PackageManager.NameNotFoundException) {
                }
                put("appVersion", appVersion)
                put("deviceFamily", "MOBILE")
            }
        })
    }

    override fun onResponse(response: String) {
        val parsedResponse = Parser2.parse(response)
        val engagementDetailsList = parsedResponse.engagements
        val visitorId = parsedResponse.visitorId
        val sessionId = parsedResponse.sessionId
        val accountConfig = accountConfig
        // Stored before any check, so the session and visitor ids are kept even when a later step
        // reports an error.
        accountConfig?.sessionId = sessionId
        accountConfig?.visitorId = visitorId

        if (accountConfig != null) {
            // If reading or saving the first engagement's connectorId throws NullPointerException,
            // it is reported as PARAMETER_MISSING and the rest of the response is dropped.
            try {
                val connectorId = engagementDetailsList?.firstOrNull()?.connectorId
                accountConfig.connectorId = connectorId
                PreferenceStore.getInstance().putString("connectorIdKey", accountConfig.brandId, connectorId)
            } catch (ex: NullPointerException) {
                reportError(EngagementErrorType.PARAMETER_MISSING, IllegalArgumentException("No connectorId because EngagementDetails is null"))
                return
            }
        }

        // Identities are saved only when the list is non-empty, as a new ArrayList copy.
        identities2?.takeIf { it.isNotEmpty() }?.let { accountConfig?.identities = ArrayList(identities2) }

        // Entry points are saved to the account and to PreferenceStore only when the JSON array
        // has at least one element.
        this.entryPoints?.entryPoints?.takeIf { it.length() > 0 }?.let { entryPoints ->
            accountConfig?.let { config ->
                config.entryPoints = entryPoints
                PreferenceStore.getInstance().putString("MONITORING_ENTRY_POINTS", config.brandId, entryPoints.toString())
            }
        }

        val pageId = parsedResponse.pageId
        val monResponse = PageEngagement(pageId, sessionId, visitorId)
        monResponse.engagementDetails = engagementDetailsList

        // With skipAccCdn set, the PageEngagement is delivered at once, without the language or
        // window config lookups.
        if (skipAccCdn) {
            sessionState.runOnHandler(EngagementSuccessRunnable(this, monResponse))
            return
        }

        val engagementDetails = engagementDetailsList?.firstOrNull()

        // Without a first engagement there is nothing to look up, so this is reported as
        // REQUEST_ERROR.
        engagementDetails ?: run {
            reportError(EngagementErrorType.REQUEST_ERROR, IllegalStateException("Failed to receive enagagementDetails"))
            return
        }

        val engagementResponseCallback = EngagementResponseCallback(this, monResponse)

        // Inside apply, config is the WindowConfigRequest's own identity from sessionState.
        // Campaign, engagement and revision come from the first engagement only, and
        // EngagementLanguageCallback continues the chain.
        WindowConfigRequest(engagementDetails.campaignId, engagementDetails.engagementId, engagementDetails.engagementRevision, engagementResponseCallback).apply {
            val url: String = java.lang.String.format(
                "https://%1\$s/api/account/%2\$s/configuration/le-campaigns/campaigns/%3\$s/engagements/%4\$s/revision/%5\$s",
                config?.acCdnDomain, config?.brandId, engagementDetails.campaignId, engagementDetails.engagementId, engagementDetails.engagementRevision
            )
            Log2.log("ACCDNRequest", "acCdn request url: $url")
            val request: HttpRequest = GetRequest(url, RequestType.ACCDN_ENGAGEMENT_REQ)
            request.callback = EngagementLanguageCallback(this)
            HttpDispatcher.dispatch(request)
        }
    }

    /**
     * Errors reach the callback through sessionState.runOnHandler, never directly from the HTTP callback.
     */
    override fun reportError(error: EngagementErrorType, ex: Exception?) {
        sessionState.runOnHandler(MonitoringErrorRunnable(this, error, ex))
    }

    /**
     * Built anew on each sendRequest call, so the url reflects the session and visitor ids held at
     * that moment.
     */
    override fun createHttpRequest(): HttpRequest {
        return PostRequest(buildUrl(), RequestType.SHARK_GET_ENGAGEMENT_REQ)
    }

    /**
     * Read from app resources. buildUrl fills it with three values.
     */
    override fun getUrlFormat(): String {
        return context.resources.getString(R.string.get_engagement_url)
    }
}
