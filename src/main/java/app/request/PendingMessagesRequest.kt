/*
 * Sends a GET for pending messages with a bearer-token Authorization header and a 30000 timeout,
 * and stores messageIds in the request's pinningKeys. PendingMessagesCallback holds this request
 * as its owner, so the reply reaches listener.
 */
package app.request

import api.errors.HttpDispatcher
import app.broadcast2.Task2
import app.push.commands.PendingMessagesParseCallback
import app.tracing.RequestType
import request.GetRequest
import request.HttpRequest

class PendingMessagesRequest(
    val requestURL: String, val token: String,
    val messageIds: List<String>?, val listener: PendingMessagesParseCallback?
) : Task2 {

    override fun execute() {
        val request: HttpRequest = GetRequest(requestURL, RequestType.PUSHER_GET_PENDING_PROACTIVE_MESSAGES_REQ)
        request.timeout = 30000
        request.addHeader("Authorization", "Bearer " + token)
        request.pinningKeys = messageIds
        request.callback = PendingMessagesCallback(this)
        HttpDispatcher.dispatch(request)
    }
}
