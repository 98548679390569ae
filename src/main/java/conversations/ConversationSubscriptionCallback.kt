package conversations

import app.chat.command.QueryMessagesUMSCommand
import app.conversation2.DialogModel
import async.AsyncRequest

/**
 * Gets the brand's open dialog (ActiveDialogQuery), if any, makes it the current one and queries
 * its messages without closing the query, so that its new messages keep coming.
 */
class ConversationSubscriptionCallback(val handler: ConversationChangeHandler) : AsyncRequest.ResultCallback<Any?> {

    override fun onResult(result: Any?) {
        val dialog = result as DialogModel? ?: return
        val brandId = handler.brandId ?: return
        handler.connection.conversationService.currentDialog = dialog
        QueryMessagesUMSCommand(handler.connection, brandId, dialog.conversationId, dialog.dialogId, dialog.lastServerSequence, false)
            .execute()
    }
}
