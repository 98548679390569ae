package conversations

import app.conversation2.ClosedConversationNotifier
import app.conversation2.Conversation
import app.conversation2.ConversationData
import app.conversation2.DialogModel
import async.AsyncRequest

/**
 * On the database thread, once the closed conversation is stored: closes its dialogs in the
 * database too; those that were open go into dialogsToClose for ConversationCloseFallback. Then a
 * new closing is announced (ClosedConversationNotifier).
 */
class ConversationCloseCallback(
    val handler: ConversationChangeHandler,
    val conversationData: ConversationData,
    val dialogsToClose: MutableList<DialogModel>,
    val dialogsById: Map<String, DialogModel>
) : AsyncRequest.ResultCallback<Any?> {

    override fun onResult(result: Any?) {
        val dialogs = handler.connection.conversationService
        for (dialog in dialogsById.values) {
            val closed = dialogs.closeDialog(conversationData, dialog, false).loader.load() as DialogModel?
            if (closed != null) {
                dialogsToClose.add(closed)
            }
        }
        // a closing just stored (ConversationCloser gives null for one already closed) is told to the
        // conversation screen (ConversationUpdateReceiver: the survey)
        if (result != null) ClosedConversationNotifier(handler.connection.conversationRepository, conversationData.brandId).run()
    }
}
