/*
 * Decides what happens to stored offline messages once a real dialog exists. If the dialog's brand
 * has no stored offline messages, it only removes the offline dialog and conversation
 * placeholders. For a post-survey dialog it first deletes the stored welcome message, then a
 * feature-flag integer chooses whether pending messages are sent, dropped or the dialog is closed.
 * Any other dialog type has its pending messages sent. OfflineSendRunnable calls run directly, so
 * the work happens on that caller's thread.
 */
package app.offline

import com.orange.mysosh.R
import app.chat.command.CloseDialogCommand
import config.FeatureFlags
import app.conversation2.DialogModel
import model.ConversationPhase
import app.common.Log2
import app.messaging.callbacks.DialogCloseCallback

class ActiveDialogRunnable(private val manager: OfflineMessagesManager, private val activeDialog: DialogModel) : Runnable {
    override fun run() {
        val messagesRepository = manager.messagesRepository as OfflineMessagesRepository
        val dialogBrandId = activeDialog.brandId
        val dialogTargetId = activeDialog.targetId
        // The check uses the dialog's own brand id, not the holder's active brand id.
        val offlineMessagesExist = messagesRepository.areOfflineMessagesExists(dialogBrandId)
        if (!offlineMessagesExist) {
            Log2.info(OfflineMessagesManager.TAG, "No offline messages found. Skipping offline messages processing.")
            // Nothing will be resent, so the placeholders for this target are removed here; the
            // other branches that send also clear them, inside sendOfflineMessages.
            manager.clearOfflineData(dialogTargetId)
            return
        }

        if (activeDialog.type == ConversationPhase.POST_SURVEY) {
            val activeBrandHolder = manager.controller
            Log2.info(OfflineMessagesManager.TAG, "Handling active PCS dialog.")
            // Removes the stored welcome message
            val welcomeMessageArgs = arrayOf("9223372036854775805", "-4", "KEY_WELCOME_DIALOG_ID-wm")
            // The stored welcome row is matched on three fixed column values together. delete
            // returns the number of removed rows, so the listener hears of a deletion only when a
            // row was actually there.
            if (messagesRepository.database.delete("timeStamp = ? AND serverSequence = ? AND eventId = ?", welcomeMessageArgs) > 0) {
                messagesRepository.offlineMessagesListener.onMessageDeleted("KEY_WELCOME_DIALOG_ID-wm")
            }
            // The flag value picks the branch: 0 sends, 1 drops, 2 closes the dialog. Any other
            // value, for example 5, is logged and handled like 0.
            val behavior = FeatureFlags.getInteger(R.integer.lp_offline_messages_for_pcs_behavior)
            when (behavior) {
                // getPendingMessages first moves rows from OFFLINE_DIALOG onto this dialog id, so
                // the send and the later cleanup both work on the real dialog.
                0 -> manager.sendOfflineMessages(activeDialog, manager.getPendingMessages(dialogBrandId, activeDialog.dialogId))
                1 -> {
                    // Drops the pending offline messages
                    val pendingMessages = manager.getPendingMessages(dialogBrandId, activeDialog.dialogId)
                    // Each pending row is deleted by event id and announced one by one. The
                    // dialog-change notice is sent once after the loop. Offline data is cleared
                    // here by hand, because sendOfflineMessages is not called in this branch.
                    for (messageRow in pendingMessages) {
                        val eventId = messageRow.message.eventId
                        messagesRepository.database.delete("eventId = ?", arrayOf(eventId))
                        messagesRepository.offlineMessagesListener.onMessageDeleted(eventId)
                    }
                    messagesRepository.onDialogMessagesChanged(activeDialog.dialogId)
                    manager.clearOfflineData(dialogTargetId)
                }
                2 -> {
                    // Closes the active dialog
                    val dialogId = activeDialog.dialogId
                    // In the close branch, pending messages are neither fetched nor sent, and the
                    // placeholders stay. The connection URL comes from the holder's active brand,
                    // not from the dialog's brand.
                    val messaging = activeBrandHolder.mMessaging
                    val brandId = activeBrandHolder.getActiveBrandId()
                    val closeCommand = CloseDialogCommand(messaging.conversationService, dialogId, messaging.accountsController.getConnectionUrl(brandId))
                    closeCommand.setCallback(DialogCloseCallback(messaging, closeCommand, dialogId))
                    closeCommand.execute()
                }
                else -> {
                    Log2.info(OfflineMessagesManager.TAG, "Unsupported PCS dialog behavior value: $behavior. Sending messages as is")
                    manager.sendOfflineMessages(activeDialog, manager.getPendingMessages(dialogBrandId, activeDialog.dialogId))
                }
            }
        } else {
            // Every dialog that is not a post-survey dialog takes the plain send path.
            manager.sendOfflineMessages(activeDialog, manager.getPendingMessages(dialogBrandId, activeDialog.dialogId))
        }
    }

}
