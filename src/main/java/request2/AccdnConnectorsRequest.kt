/*
 * Fetches a connector list with a GET request whose URL is built from domain and accountId, and
 * passes the raw response text to the supplied callback. execute does nothing, and never calls the
 * callback, when domain is null or empty. The inner callback treats only a non-empty JSON array as
 * success. An empty array, a JSON object or a null body ends in onError with an Exception whose
 * message is the response text. If the body is an object with an error key, that value is logged
 * first.
 */
package request2

import api.errors.HttpDispatcher
import app.broadcast2.Task2
import app.common.Log2
import app.tracing.RequestType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import request.GetRequest

class AccdnConnectorsRequest(
    private val domain: String?,
    private val accountId: String?,
    private val connectors: List<String>?,
    private val callback: app.broadcast2.Callback2<String?, Exception?>
) : Task2 {
    override fun execute() {
        // Check if domain is not empty
        if (!domain.isNullOrEmpty()) {
            Log2.h(TAG, "Sending ACCDN connectors request...")
            val url = String.format(ACCDN_CONNECTORS_URL, domain, accountId)
            // Create request with GET method and set params
            val request = GetRequest(url, RequestType.ACCDN_CONNECTORS_REQ)
            // The same connectors list the caller passed in is set on the request as its pinning
            // keys.
            request.pinningKeys = connectors
            request.callback = object: app.broadcast2.Callback2<String?, Exception?> {
                override fun onError(e: Exception?) {
                    Log2.o(TAG, "Failed to get connector information: $e")
                    callback.onError(e)
                }

                override fun onSuccess(response: String?) {
                    Log2.h(TAG, "Successfully got connector information: $response")
                    if (response != null) {
                        try {
                            val jsonArray = JSONArray(response)
                            // An empty array falls through to the onError call at the end instead
                            // of counting as success.
                            if (jsonArray.length() > 0) {
                                callback.onSuccess(response)
                                // Returning here is what skips the shared onError call below.
                                return
                            }
                        } catch (e: JSONException) {
                            // The body is not an array, so it is parsed as an object only to log a
                            // server error message; this path still reaches callback.onError.
                            try {
                                val jsonObject = JSONObject(response)
                                // Get error response and log it
                                if (jsonObject.has(ERROR_KEY)) {
                                    Log2.o(TAG, "Got error response: ${jsonObject[ERROR_KEY]}")
                                }
                            } catch (ignored: Exception) {
                                // Failed to parse response
                            }
                        }
                    }

                    callback.onError(Exception(response))
                }
            }
            HttpDispatcher.dispatch(request)
        }
    }

    companion object {
        // Log tag
        private const val TAG = "ACCDNConnectorsRequest"

        // ACCDN default URL format
        private const val ACCDN_CONNECTORS_URL = "https://%s/api/account/%s/configuration/le-connectors/all-connectors"

        // Error JSON Key
        private const val ERROR_KEY = "error"
    }
}
