package queries

import android.text.TextUtils
import api.errors.HttpDispatcher
import app.broadcast2.Callback2
import app.common.Log2
import app.conversation2.ConversationData
import app.conversation2.ConversationsListResponse
import app.messaging.callbacks.Account2
import app.tracing.RequestType
import async.AsyncRequest
import request.GetRequest

private const val TAG = "QueryConversationsRequest"

/**
 * The consumer's conversation search on the history server (INCA, the brand's "msgHist" domain),
 * signed with the brand's token; null when the brand has no history domain.
 */
internal fun incaSearchRequest(account: Account2, brandId: String, query: String, type: RequestType): GetRequest? {
    val domain = account.accountsController.getServiceUrl(brandId, "msgHist")
    if (TextUtils.isEmpty(domain)) {
        return null
    }
    val request = GetRequest(
        "https://$domain/messaging_history/api/account/$brandId/conversations/consumer/search?$query", type
    )
    request.addHeader("Authorization", "Bearer " + account.accountsController.getToken(brandId))
    request.timeout = 30000
    return request
}

/**
 * Asks the history server (INCA) for the brand's conversations started between [fromTimestamp] and
 * [toTimestamp] (ms) and hands them to [callback]; null when the history cannot be had.
 */
class QueryConversationsRequest(
    val account: Account2,
    val brandId: String,
    val fromTimestamp: Long,
    val toTimestamp: Long,
    val callback: AsyncRequest.ResultCallback<ArrayList<ConversationData>?>
) {

    fun execute() {
        val request = incaSearchRequest(account, brandId, "startFrom=$fromTimestamp&startTo=$toTimestamp", RequestType.INCA_CONV_LIST_REQ)
        if (request == null) {
            Log2.warn(TAG, "No history domain for brand $brandId")
            callback.onResult(null)
            return
        }
        request.callback = object : Callback2<String?, Exception?> {
            override fun onSuccess(result: String?) {
                val conversations = ConversationsListResponse(result ?: "{}").conversations
                callback.onResult(conversations?.mapTo(ArrayList()) { it.conversation.apply { brandId = this@QueryConversationsRequest.brandId; targetId = brandId } })
            }

            override fun onError(exception: Exception?) {
                Log2.warn(TAG, "History conversations request failed", exception)
                callback.onResult(null)
            }
        }
        HttpDispatcher.dispatch(request)
    }
}
