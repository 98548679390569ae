package conversations

import async.AsyncRequest

/** Last step of closing a conversation of the notification: counts it as handled. */
class ConversationCloseErrorCallback(val handler: ConversationChangeHandler) : AsyncRequest.ResultCallback<Any?> {

    override fun onResult(result: Any?) {
        handler.onConversationCompleted()
    }
}
