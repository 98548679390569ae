/*
 * Handles the window config response. It reads json.welcomeMessage, parses it with
 * WelcomeMessageRequest.parseWelcomeMessage, stores the result in sessionState.welcomeMessageMap
 * under the brand id, and passes it to the request's callback. A response that cannot be parsed
 * and an HTTP failure both reach the callback's onError.
 */
package app.engagement

import app.broadcast2.Callback2
import app.common.Log2
import com.evdedex.infra.model.LPWelcomeMessage
import app.errors.ErrorCode
import monitoring2.sessionState
import org.json.JSONObject

/**
 * Configured welcome message callback handler.
 */
internal class WindowConfigCallback(private val request: WelcomeMessageRequest) : Callback2<String?, Exception?> {

    override fun onSuccess(response: String?) {
        Log2.log(TAG, "windowConfUrl response: $response")
        val callback = request.callback
        val config = request.config
        try {
            // A missing json or welcomeMessage object is not an error. It yields a null welcome
            // message, which is still stored and reported as success.
            val jsonObject = JSONObject(response).optJSONObject("json")
            val welcomeMessageJson = jsonObject?.optJSONObject("welcomeMessage")
            Log2.log(TAG, "welcomeMessage: " + welcomeMessageJson.toString())
            val welcomeMessage = welcomeMessageJson?.let { json -> WelcomeMessageRequest.parseWelcomeMessage(json) }
            // Nothing is stored when the brand id is null, but the callback still receives the
            // message.
            config?.brandId?.let {
                val welcomeMessageMap: MutableMap<String, LPWelcomeMessage?> = sessionState.welcomeMessageMap
                welcomeMessageMap[it] = welcomeMessage
                Log2.log(TAG, "Stored welcome message ($welcomeMessage) from ccui")
            }
            callback.onSuccess(welcomeMessage)
        } catch (e: Exception) {
            Log2.logError(TAG, ErrorCode.ERR_0000016F, "Failed to parse configured welcome message.", e)
            callback.onError(e)
        }
    }

    override fun onError(exception: Exception?) {
        Log2.logError(TAG, ErrorCode.ERR_0000016E, "Failed to get windowConf welcome message.", exception)
        request.callback.onError(exception)
    }

    companion object {
        private const val TAG = "GetWelcomeMessageRequest"
    }
}
