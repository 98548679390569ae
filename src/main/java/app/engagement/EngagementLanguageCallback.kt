/*
 * Handles the CDN response for an engagement. It stores the returned language tag in LocaleInfo.
 * It then either fetches the window config named by windowId through the owning
 * WindowConfigRequest, or, when there is none, clears the brand's welcome message and reports
 * success. Parse failures and HTTP errors both go to the request's callback.
 */
package app.engagement

import app.audio.LocaleInfo
import app.broadcast2.Callback2
import app.common.Log2
import app.errors.ErrorCode
import monitoring2.sessionState
import org.json.JSONObject

internal class EngagementLanguageCallback(private val request: WindowConfigRequest) : Callback2<String?, Exception?> {

    override fun onSuccess(response: String?) {
        Log2.log(TAG, "AcCdn response: $response")
        val callback = request.callback
        try {
            val jsonObject = JSONObject(response)
            // getString throws when language is missing, so such a response ends in the catch
            // block and the callback's onError.
            LocaleInfo.getInstance().languageTag = jsonObject.getString("language")

            val windowConfigId = jsonObject.optString("windowId")
            if (windowConfigId.isNotEmpty()) {
                request.fetchWindowConfig(windowConfigId)
            } else {
                // Stores null for the brand instead of removing the key.
                request.config?.brandId?.let { sessionState.welcomeMessageMap[it] = null }
                callback.onSuccess(Unit)
            }
        } catch (e: Exception) {
            callback.onError(e)
            Log2.logError(TAG, ErrorCode.ERR_00000051, "Failed to parse engagement language.", e)
        }
    }

    override fun onError(exception: Exception?) {
        Log2.logError(TAG, ErrorCode.ERR_00000050, "Failed to get engagement language.", exception)
        request.callback.onError(exception)
    }

    companion object {
        private const val TAG = "ACCDNRequest"
    }
}
