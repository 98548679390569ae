package conversations

import app.conversation2.ConversationData
import app.conversation2.DialogModel
import app.profile.ConversationInfo
import async.AsyncRequest
import model.DialogState

/**
 * On the main thread, once a dialog of the open conversation is closed in the database: the copy
 * kept in memory is closed too (so the next notification does not close it again), and the
 * dialog's agent is announced on it.
 */
class DialogCloseResultCallback(
    val handler: ConversationChangeHandler,
    val dialog: DialogModel,
    val assignedAgentId: String?,
    val conversationData: ConversationData
) : AsyncRequest.ResultCallback<Any?> {

    override fun onResult(result: Any?) {
        if (result == null) {
            return
        }
        handler.connection.conversationService.getDialog(dialog.dialogId)?.setState(DialogState.CLOSE)
        if (!assignedAgentId.isNullOrEmpty()) {
            handler.notifier.fetchParticipants(
                conversationData.targetId, arrayOf(assignedAgentId),
                ConversationInfo.ParticipantKind.AGENT, dialog.dialogId, false
            )
        }
    }
}
