/*
 * Posts a batch of JSON events to an account's events endpoint with a bearer token and forwards
 * the outcome to an optional EventCallback. execute returns early, logging only and never calling
 * the callback, when domain is null or events is null or empty. Otherwise the events are gathered
 * in order into one JSONArray that becomes the JSON body. The connectors list is set as the
 * request's pinning keys, and the request is handed to HttpDispatcher.
 */
package request2

import api.errors.HttpDispatcher
import app.broadcast2.Callback2
import app.broadcast2.Task2
import app.common.Log2
import app.json.JsonBody
import app.model.EventCallback
import app.tracing.RequestType
import org.json.JSONArray
import org.json.JSONObject
import request.PostRequest

class EventManagerRequest(
    private val domain: String?,
    private val accountId: String,
    private val token: String,
    private val events: ArrayList<JSONObject>?,
    private val connectors: List<String>?,
    private val callback: EventCallback?
) : Task2 {
    override fun execute() {
        // Check if domain is null or events are null or empty
        if (domain == null || events == null || events.isEmpty()) {
            Log2.o(TAG, "Domain or Message is empty." +
                    " Did not send log to event manager.")
            return
        }
        // Create array with reports
        val data = JSONArray()
        // Events are added in list order, so the posted array keeps the caller's ordering.
        for (event in events) {
            data.put(event)
        }

        Log2.a(TAG, "sending event(s): $data")

        val url = String.format(EVENT_MANAGER_URL, domain, accountId)
        // Create request with POST method
        val request = PostRequest(url, RequestType.HTTP_REQUEST)
        request.addHeader("Authorization", "Bearer $token")
        // Add body
        val body = JsonBody()
        body.content = data
        request.body = body
        request.pinningKeys = connectors
        // Unlike the connectors request, any successful response is passed on unchecked. When
        // callback is null, both paths only log.
        request.callback = object: Callback2<String?, Exception?> {
            override fun onError(e: Exception?) {
                // Pass result to callback if exists
                Log2.i(TAG, "Error uploading report to event manager.", e)
                callback?.onError(e)
            }

            override fun onSuccess(response: String?) {
                Log2.h(TAG, "Successfully uploaded report to event manager.")
                // Pass result to callback if exists
                callback?.onSuccess(response)
            }

        }
        HttpDispatcher.dispatch(request)
    }

    companion object {
        // Log tag
        private const val TAG = "EventManagerRequest"

        // Event manager URL format
        private const val EVENT_MANAGER_URL = "https://%s/api/account/%s/events"
    }
}
