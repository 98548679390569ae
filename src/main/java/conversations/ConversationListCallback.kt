package conversations

import app.conversation2.ConversationData
import async.AsyncRequest

/** Gets the brand's conversations of the history server and saves them with the notification's. */
class ConversationListCallback(
    val handler: ConversationChangeHandler,
    val umsConversations: List<ConversationData>
) : AsyncRequest.ResultCallback<ArrayList<ConversationData>?> {

    override fun onResult(result: ArrayList<ConversationData>?) {
        handler.fetchConversations(umsConversations, result)
    }
}
