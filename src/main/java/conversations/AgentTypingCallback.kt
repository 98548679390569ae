package conversations

import android.os.Bundle
import app.audio.BroadcastSender
import app.broadcast2.Callback2
import app.chat.ui.StringLogHelper
import app.conversation2.DialogModel
import app.messaging.callbacks.Account2
import app.subscription.MessagingEventNotification
import app.event.EventPayload
import app.subscription.ChatState

/**
 * Runs after the dialog's changes are saved and turns each typing change into an agent_typing
 * broadcast and the account's typing flag (its listener's onAgentTyping).
 */
class AgentTypingCallback(
    private val handler: MessagingEventNotificationHandler,
    private val event: MessagingEventNotification,
    private val dialogId: String
) : Callback2<DialogModel, Exception> {
    override fun onSuccess(dialog: DialogModel?) {
        val account: Account2 = handler.session
        // dialog!! throws on a null dialog; TYPING changes whose originator matches this id are
        // not broadcast.
        val selfId = account.consumerInfo.getConsumerId(dialog!!.brandId)
        for (change in event.changes) {
            StringLogHelper.logConcat("saving message in dialog ", dialogId, "MessagingEventNotificationHandler")
            val type: EventPayload.EventType? = change.event?.type
            val originatorId = change.originatorId
            // a chat state of the originator (typing or not); GONE: it left, which stops its typing
            when {
                type == EventPayload.EventType.CHAT_STATE && change.event?.chatState != ChatState.GONE -> {
                    if (originatorId != selfId) {
                        // the COMPOSING state marks the originator as typing
                        val isTyping = change.event?.chatState == ChatState.COMPOSING
                        val extras = Bundle()
                        extras.putBoolean("is_typing", isTyping)
                        extras.putString("originator_id", originatorId)
                        BroadcastSender.sendBroadcastWithExtras(extras, "agent_typing")
                        account.listener?.onAgentTyping(isTyping)
                    }
                }
                // STOPPED clears the flag for any originator, with no identity check.
                type == EventPayload.EventType.CHAT_STATE -> {
                    val extras = Bundle()
                    extras.putBoolean("is_typing", false)
                    extras.putString("originator_id", originatorId)
                    BroadcastSender.sendBroadcastWithExtras(extras, "agent_typing")
                    account.listener?.onAgentTyping(false)
                }
            }
        }
    }

    /**
     * Errors are dropped: nothing is broadcast and the typing flag keeps its last value.
     */
    override fun onError(exception: Exception) {}
}
