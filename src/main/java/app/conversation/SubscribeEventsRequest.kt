/*
 * Builds a ms.SubscribeMessagingEvents request: populateBody puts the dialog and conversation ids
 * into the inherited params object and nests that object under "body".
 */
package app.conversation

import app.response.BaseNotification
import org.json.JSONException
import org.json.JSONObject

class SubscribeEventsRequest(
    private val conversationId: String,
    private val dialogId: String,
    private val fromSeq: Int?
) : JsonRequest() {
    override fun getType(): String = strService

    @Throws(JSONException::class)
    override fun populateBody(body: JSONObject?) {
        val params = params
        params?.put("dialogId", dialogId)
        params?.put("conversationId", conversationId)
        // A null fromSeq leaves the key out instead of writing it as null.
        fromSeq?.let { params?.put("fromSeq", it) }
        body!!.put("body", params)
    }

    companion object {
        private const val strService = "ms.SubscribeMessagingEvents"
    }

    class SubscribeEventsResponse(json: JSONObject) : BaseNotification<Unit>(json) {
        lateinit var json: JSONObject
    }
}
