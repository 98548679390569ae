package app.push.commands

import app.broadcast2.Callback2
import app.common.Log2
import app.messaging.callbacks.Account2
import app.tracing.RequestType
import api.errors.HttpDispatcher
import org.json.JSONException
import org.json.JSONObject
import request.GetRequest

/**
 * Asks the pusher the consumer's unread message counts (MessageBatchTask, when the badge is not
 * cleared at once): the counts by dialog are kept in [badgeCounts] and the callback gets their
 * total. Without a pusher address for the brand the callback gets an error.
 */
class UnreadBadgeCommand(
    private val account: Account2,
    private val brandId: String,
    private val dialogId: String?,
    private val callback: Callback2<Any, Throwable>
) {
    fun execute() {
        val pusherDomain = PushConfig(brandId, account).pusherDomain
        if (pusherDomain.isNullOrEmpty()) {
            callback.onError(IllegalStateException("no pusher for brand $brandId"))
            return
        }
        val consumerId = account.consumerInfo.getConsumerId(brandId)
        val request = GetRequest("https://$pusherDomain/api/account/$brandId/device/unread-messages-count?consumerId=$consumerId",
            RequestType.PUSHER_UNREAD_MSG_COUNT_REQ)
        request.addHeader("authorization", "bearer " + account.accountsController.getToken(brandId))
        request.callback = object : Callback2<String?, Exception?> {
            override fun onSuccess(response: String?) {
                try {
                    val counts = HashMap<String, Int>()
                    val json = JSONObject(response ?: "")
                    for (key in json.keys()) counts[key] = json.optInt(key)
                    badgeCounts = counts
                    callback.onSuccess(if (dialogId != null) counts[dialogId] ?: 0 else counts.values.sum())
                } catch (e: JSONException) {
                    Log2.warning("UnreadBadgeCommand", "unread counts: " + e.message)
                    callback.onError(e)
                }
            }

            override fun onError(error: Exception?) {
                callback.onError(error ?: Exception("unread counts: request failed"))
            }
        }
        HttpDispatcher.dispatch(request)
    }

    companion object {
        /** The unread messages counted by the pusher, by dialog id; null until asked. */
        @JvmField
        var badgeCounts: HashMap<String, Int>? = null
    }
}
