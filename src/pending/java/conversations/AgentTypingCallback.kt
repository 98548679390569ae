package conversations

import android.os.Bundle
import androidx.datastore.preferences.protobuf.u_2
import app.audio.BroadcastSender
import app.broadcast2.Callback2
import app.chat.ui.StringLogHelper
import app.conversation2.DialogModel
import app.messaging.callbacks.Account2
import app.subscription.MessagingEventNotification
import events.EventPayload

/**
 * Runs after the dialog's changes are saved and turns each typing change into an agent_typing
 * broadcast and the account's typing flag.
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
        val selfId = account.identityRepository.resolveIdentity(dialog!!.targetId)
        for (change in event.changes) {
            StringLogHelper.logConcat("saving message in dialog ", dialogId, "MessagingEventNotificationHandler")
            val type: EventPayload.Type? = change.event.type
            val originatorId = change.originatorId
            when (type) {
                EventPayload.Type.TYPING -> {
                    if (originatorId != selfId) {
                        val arg = change.event.authStep
                        // 0 means no chat state; state index 1 marks the originator as typing
                        val isTyping = arg != 0 && u_2.b(arg) == 1
                        val extras = Bundle()
                        extras.putBoolean("is_typing", isTyping)
                        extras.putString("originator_id", originatorId)
                        BroadcastSender.sendBroadcastWithExtras(extras, "agent_typing")
                        account.typingIndicator.isTyping = isTyping
                    }
                }
                // STOPPED clears the flag for any originator, with no identity check.
                EventPayload.Type.STOPPED -> {
                    val extras = Bundle()
                    extras.putBoolean("is_typing", false)
                    extras.putString("originator_id", originatorId)
                    BroadcastSender.sendBroadcastWithExtras(extras, "agent_typing")
                    account.typingIndicator.isTyping = false
                }
            }
        }
    }

    /**
     * Errors are dropped: nothing is broadcast and the typing flag keeps its last value.
     */
    override fun onError(exception: Exception) {}
}
