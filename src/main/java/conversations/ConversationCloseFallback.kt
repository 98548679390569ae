package conversations

import app.conversation2.ConversationData
import app.conversation2.DialogModel
import app.profile.ConversationInfo
import async.AsyncRequest
import model.DialogState

/**
 * On the main thread, after the conversation and its dialogs are closed in the database: the
 * dialogs kept in memory are closed as well, and the conversation's last agent is announced on
 * them.
 */
class ConversationCloseFallback(
    val handler: ConversationChangeHandler,
    val dialogsToClose: List<DialogModel>,
    val dialogsById: Map<String, DialogModel>,
    val assignedAgentId: String?,
    val conversationData: ConversationData,
    val firstClosedConversation: Boolean
) : AsyncRequest.ResultCallback<Any?> {

    override fun onResult(result: Any?) {
        val dialogs = handler.connection.conversationService
        for (dialog in dialogsToClose) {
            val stored = dialogs.getDialog(dialog.dialogId) ?: dialogsById[dialog.dialogId]
            stored?.setState(DialogState.CLOSE)
            if (!assignedAgentId.isNullOrEmpty()) {
                handler.notifier.fetchParticipants(
                    conversationData.targetId, arrayOf(assignedAgentId),
                    ConversationInfo.ParticipantKind.AGENT, dialog.dialogId, false
                )
            }
        }
    }
}
