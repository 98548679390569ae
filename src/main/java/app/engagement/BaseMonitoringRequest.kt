/*
 * Builds a monitoring request whose JSON body lists consumer identities, with optional entry
 * points and engagement attributes, then sends it and retries failures with a growing delay.
 * sendRequest gets the HttpRequest from the subclass through createHttpRequest and fills its body
 * from buildRequestBody before dispatching it. A success passes the raw response string to
 * onResponse, and a failure after the last retry goes to reportError. The account identity read
 * from sessionState is shared by the body builder, buildUrl and the retry path, and the retry path
 * may overwrite its visitorId.
 */
package app.engagement

import android.content.Context
import android.text.TextUtils
import api.errors.HttpDispatcher
import app.broadcast2.Callback2
import app.common.Log2
import app.messaging.callbacks.SdkInstanceHolder
import consumer.auth.ConsumerCredentials
import app.errors.ErrorCode
import monitoring.MonitoringParams
import monitoring2.sessionState
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import request.HttpRequest
import body.PusherBody
import util.callback.EngagementErrorType

/**
 * sendRequest reads identities, engagementInfo and token only when it builds the body.
 */
internal abstract class BaseMonitoringRequest(protected val context: Context, private val identities: List<ConsumerCredentials>?, private val engagementInfo: MonitoringParams?, private val token: String?) {

    protected val accountConfig = sessionState.identity
    /**
     * Starts at 1 and is never reset. With MAX_RETRIES at 4, a failing request is resent four
     * times, after delays of 2, 3, 4 and 5 seconds, and the fifth failure is reported.
     */
    private var retryCount = 1

    open fun buildRequestBody(identities: List<ConsumerCredentials>?, engagementInfo: MonitoringParams?) = JSONObject().apply {
        val identitiesParam = JSONArray()
        identities?.forEach { identity ->
            identitiesParam.put(JSONObject().apply {
                with(identity) {
                    when {
                        // An identity is treated as anonymous only when consumerId and token are
                        // both empty. It then gets acr 0 and an issuer built from the account's
                        // idpDomain.
                        TextUtils.isEmpty(consumerId) && TextUtils.isEmpty(token) -> {
                            put("acr", "0")
                            put("iss", "https://${accountConfig?.idpDomain}")
                            // sub is added only when the brand's account has an active session
                            // with a non-blank userId. Otherwise the anonymous identity carries
                            // just acr and iss.
                            SdkInstanceHolder.getInstance().state?.accountsController?.getAccount(accountConfig?.brandId)?.session?.takeIf { it.isActive }?.sessionData?.userId?.let {
                                if (!it.isNullOrBlank()) {
                                    put("sub", it)
                                }
                            }
                        }
                        else -> {
                            // When user was authenticated
                            if (!TextUtils.isEmpty(issuer)) {
                                put("iss", issuer)
                            }
                            // An authenticated identity gets acr loa1, plus iss, sub and tkn for
                            // whichever of those values are present.
                            put("acr", "loa1")
                            consumerId?.let { put("sub", it) }
                            token?.let { put("tkn", it) }
                        }
                    }
                }
            })
        }
        // Added even when identities is null or empty, in which case it is an empty array.
        put("identities", identitiesParam)

        // entryPoints and engagementAttributes are each added only when present, so a null
        // engagementInfo leaves identities as the only key in this base body.
        engagementInfo?.let {
            it.entryPoints?.let {
                put("entryPoints", it)
            }
        }

        engagementInfo?.let {
            it.engagementAttributes?.let {
                put("engagementAttributes", it)
            }
        }
    }

    /**
     * Fills the subclass format with smtDomain, brandId and appInstallId, in that order. The vid
     * and sid part starts with &, so it is appended to a query string already in the format.
     */
    fun buildUrl(): String {
        var url = String.format(getUrlFormat(), accountConfig?.smtDomain, accountConfig?.brandId, accountConfig?.appInstallId)
        if (accountConfig?.sessionId != null || accountConfig?.visitorId != null) {
            Log2.log(TAG, "SessionId and VisitorId exist. Add them as request params (SessionId=${accountConfig?.sessionId}, " +
                    "VisitorId=${accountConfig?.visitorId})")
            url += String.format("&vid=%s&sid=%s", accountConfig?.visitorId, accountConfig?.sessionId)
        }
        return url
    }

    abstract fun getUrlFormat(): String

    /**
     * The body is built once per call. Each retry resends the same HttpRequest object, and only
     * its url may change.
     */
    fun sendRequest() {
        val httpRequest: HttpRequest = createHttpRequest()
        val body = buildRequestBody(identities, engagementInfo)
        httpRequest.setRequestBody(PusherBody(body))
        Log2.log(TAG, "Sending body: " + Log2.formatForLog(body.toString(4)))
        httpRequest.callback = object : Callback2<String?, Exception?> {

            override fun onSuccess(response: String?) {
                // The response is logged pretty-printed when it parses as a JSON object.
                // onResponse receives the raw string either way, and a null response is only
                // logged.
                response?.let {
                    try {
                        Log2.log(TAG, "Response: " + Log2.formatForLog(JSONObject(it).toString(4)))
                    } catch (e: JSONException) {
                        Log2.error(TAG, "Error parsing response: " + Log2.formatForLog(it), e)
                    }
                    onResponse(it)
                } ?: Log2.logWarning(TAG, "Error parsing response: value is null.")
            }

            override fun onError(exception: Exception?) {
                val error = exception?.message
                // An error message containing internalCode":20 is read as an account that is not
                // loaded yet. The JSON after body: holds a message, and its text after vid:
                // becomes the new visitorId. The url is then rebuilt so the retry carries that id.
                if (error != null && error.contains("internalCode\":20")) {
                    // The visitor id comes back in the error body; retry with it in the url
                    val msg = JSONObject(error.substringAfter("body:")).getString("message").substringAfter("vid: ")
                    accountConfig?.visitorId = msg
                    httpRequest.url = buildUrl()
                    Log2.log(TAG, "Account is not loaded yet. Retry...")
                } else if (exception != null) {
                    Log2.error(TAG, "Request error.", exception)
                }

                // This check runs for every error, so the visitor id case also counts against
                // MAX_RETRIES.
                if (retryCount > MAX_RETRIES) {
                    Log2.log(TAG, "Done with retries (retry number $retryCount).")
                    exception?.let { Log2.logError(TAG, ErrorCode.ERR_00000052, "Error: ", it) }
                    reportError(EngagementErrorType.REQUEST_ERROR, exception)
                } else {
                    Log2.log(TAG, "Retry No. ${retryCount}")
                    ++retryCount
                    // The delay grows with the count: the first retry waits 2000 ms and the fourth
                    // waits 5000 ms.
                    HttpDispatcher.dispatchDelayed(httpRequest, retryCount * 1000L)
                }
            }
        }

        // Only the first attempt goes through dispatch. Retries go through dispatchDelayed from
        // onError.
        HttpDispatcher.dispatch(httpRequest)
    }

    abstract fun onResponse(response: String)

    abstract fun createHttpRequest(): HttpRequest

    /**
     * Called once retries run out. The exception may be null.
     */
    abstract fun reportError(error: EngagementErrorType, ex: Exception?)

    companion object {
        const val TAG = "BaseMonitoringRequest"
        const val MAX_RETRIES = 4
    }
}
