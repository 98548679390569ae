package app.push.commands

import app.common.Log2
import app.messaging.callbacks.Account2
import app.tracing.RequestType
import api.errors.HttpDispatcher
import body.PusherBody
import org.json.JSONObject
import request.PutRequest

/**
 * Clears the brand's unread badge count on the pusher (MessageBatchTask, when
 * lp_pusher_clear_badge_count is on): the consumer's messages are all seen. Without a pusher
 * address for the brand there is no badge to clear.
 */
class BadgeClearTask(private val brandId: String, private val account: Account2) {

    fun execute() {
        val pusherDomain = PushConfig(brandId, account).pusherDomain
        if (pusherDomain.isNullOrEmpty()) {
            Log2.debug(TAG, "no pusher for brand $brandId: no badge to clear")
            return
        }
        clear("https://$pusherDomain/api/account/$brandId/device/read-ack")
    }

    /** Sends the clearing of the consumer's badge to the pusher's url. */
    fun clear(url: String) {
        val request = PutRequest(url, RequestType.PUSHER_CLEAR_BADGE_COUNT_REQ)
        request.body = PusherBody(JSONObject().put("consumerId", account.consumerInfo.getConsumerId(brandId)))
        request.addHeader("authorization", "bearer " + account.accountsController.getToken(brandId))
        HttpDispatcher.dispatch(request)
    }

    private companion object {
        const val TAG = "BadgeClearTask"
    }
}
