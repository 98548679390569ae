/*
 * Holds the repositories of the offline flow and does the database work for the runnables.
 * getPendingMessages moves rows from the offline dialog onto the real dialog and collects unsent
 * consumer messages. sendOfflineMessages resends those messages and records their event ids.
 * clearOfflineData removes the offline dialog and conversation placeholders. The shared state is
 * the set of sent event ids, stored per brand in the messages repository: getPendingMessages and
 * sendOfflineMessages skip ids already in it, sendOfflineMessages adds to it, and removeSentEvent
 * takes one out. getPendingMessages must run before sending, because it performs the dialog-id
 * move.
 */
package app.offline

import android.content.ContentValues
import android.text.TextUtils
import app.conversation2.DialogModel
import app.conversation2.FullMessageRow
import app.conversation2.ChatMessage2
import app.conversation2.DialogController
import app.common.Log2
import app.chat.ui.StringLogHelper
import welcome.WelcomeMessageRepository

class OfflineMessagesManager(
    offlineMessagesController: ActiveBrandHolder,
    offlineConversationRepository: ConversationsCacheTable,
    offlineDialogRepository: DialogsCacheTable,
    offlineMessagesRepository: OfflineMessagesRepository,
    welcomeMessageManager: WelcomeMessageRepository
) {
    /**
     * These constructor arguments are exposed as public properties, so the runnables reach the
     * brand holder and the repositories through the manager.
     */
    val controller: ActiveBrandHolder = offlineMessagesController
    val conversationRepository: ConversationsCacheTable = offlineConversationRepository
    val dialogRepository: DialogsCacheTable = offlineDialogRepository
    val messagesRepository: OfflineMessagesRepository = offlineMessagesRepository

    /**
     * Deletes the offline dialog row from the database and from the dialog cache, then deletes the
     * offline conversation from the database and the cache. Both are matched on the given target
     * id, and absent rows are simply not deleted.
     */
    fun clearOfflineData(dialogTargetId: String) {
        Log2.info("OfflineManager", "Clear offline dialog and conversation")
        val dialogs = dialogRepository as DialogsCacheTable
        dialogs.database.delete("target_id = ? AND dialog_id = ?", arrayOf(dialogTargetId, "OFFLINE_DIALOG"))
        dialogs.dialogsCacheProvider.removeDialog(dialogTargetId, "OFFLINE_DIALOG")
        Log2.info("OfflineDialogRepositoryImpl", "Finished removing offline dialog")
        val conversations = conversationRepository
        conversations.database.delete("conversation_id = ? AND target_id = ?", arrayOf("OFFLINE_CONVERSATION", dialogTargetId))
        val cachedConversations = conversations.conversationsCacheProvider.conversationsById
        val offlineConversation = cachedConversations["OFFLINE_CONVERSATION"]
        // The conversation cache is keyed only by conversation id, so the target is compared
        // before removing. For example, a cached OFFLINE_CONVERSATION with target B survives a
        // call for target A, and "not found" is logged.
        if (offlineConversation != null && offlineConversation.targetId.equals(dialogTargetId)) {
            cachedConversations.remove("OFFLINE_CONVERSATION")
            Log2.info("AmsConversations", "Removed conversation from cache: OFFLINE_CONVERSATION")
        } else {
            Log2.info("AmsConversations", "Conversation not found in cache: OFFLINE_CONVERSATION")
        }
        Log2.info("OfflineConversationRepositoryImpl", "Finished removing offline conversation")
    }

    fun getPendingMessages(activeBrandId: String, actualDialogId: String): ArrayList<FullMessageRow> {
        val repository = messagesRepository as OfflineMessagesRepository
        // Moves the messages of the offline dialog to the actual dialog
        val values = ContentValues()
        values.put("dialogId", actualDialogId)
        // update returns the number of changed rows, so the dialog-change notice fires only when
        // rows were moved. The moved rows now carry actualDialogId, which lets the join below find
        // them.
        if (repository.database.update(values, "dialogId =? ", arrayOf("OFFLINE_DIALOG")) > 0) {
            repository.onDialogMessagesChanged(actualDialogId)
        }
        // Event ids already resent for this brand; matching messages are skipped below.
        val sentEventIds = repository.getOfflineEventIds(activeBrandId)
        val inProgressRowIds = repository.fileUploadProgressProvider.messaging.getInProgressUploadMessageRowIdsString()
        val dialogState = 2.toString()
        // The argument count must match the placeholders: two, plus one for each in-progress row
        // id when the in-progress clause is appended below.
        val rowIds = if (!TextUtils.isEmpty(inProgressRowIds)) inProgressRowIds.split(",") else emptyList()
        val whereArgs = arrayOf(activeBrandId, dialogState, *rowIds.toTypedArray())
        val whereBuilder = StringBuilder("_id in (select m._id from messages m , dialogs c where (m.status=9) and c.brand_id=? and c.state=? and m.dialogId= c.dialog_id")
        if (!TextUtils.isEmpty(inProgressRowIds)) {
            Log2.info(
                "OfflineMessagesRepositoryImpl",
                "resendAllPendingMessages: There is upload images in progress, ignore these messages rowId: $inProgressRowIds"
            )
            // For example, inProgressRowIds "12,15" gives the clause "and m._id not in (?,?)" and
            // the arguments brand, "2", "12", "15". An empty string adds no clause and leaves two
            // arguments.
            whereBuilder.append(" and m._id not in (" + rowIds.joinToString(",") { "?" } + ")")
        }
        val where = whereBuilder.append(")").toString()
        Log2.info("OfflineMessagesRepositoryImpl", "getPendingMessagesQuery: where clause: $where")
        val pendingMessages = ArrayList<FullMessageRow>()
        try {
            // cursor.use closes the cursor. A failure while querying or parsing is logged, and the
            // rows collected before it are still returned.
            val cursor = repository.database.query(where, null, whereArgs, null)
            cursor.use {
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val message = DialogController.parse(cursor)
                        // Only consumer messages whose event id has not already been sent are
                        // kept.
                        if (ChatMessage2.MessageType2.isConsumerMessage(message.type) && !sentEventIds.contains(message.eventId)) {
                            val type = message.type
                            // Image, masked image, document and voice messages get their file row,
                            // looked up by the message row id. All other types carry a null file.
                            val fileMessage = if (type != ChatMessage2.MessageType2.CONSUMER_IMAGE
                                && type != ChatMessage2.MessageType2.CONSUMER_IMAGE_MASKED
                                && type != ChatMessage2.MessageType2.CONSUMER_DOCUMENT
                                && type != ChatMessage2.MessageType2.CONSUMER_VOICE
                            ) {
                                null
                            } else {
                                controller.mMessaging.fileDao.findByRelatedMessageId(message.rowId)
                            }
                            pendingMessages.add(FullMessageRow(message, null, fileMessage))
                        }
                    } while (cursor.moveToNext())
                }
            }
        } catch (e: Exception) {
            Log2.error("OfflineMessagesRepositoryImpl", "Failed to query offline messages", e)
        }
        return pendingMessages
    }

    /**
     * Reads the stored set, drops the id and writes the set back. An id that is not in the set
     * leaves it unchanged.
     */
    fun removeSentEvent(brandId: String, eventId: String) {
        val repository = messagesRepository as OfflineMessagesRepository
        val offlineEventIds = repository.getOfflineEventIds(brandId).toMutableSet()
        offlineEventIds.remove(eventId)
        repository.saveOfflineEventIds(brandId, offlineEventIds)
    }

    fun sendOfflineMessages(dialog: DialogModel, messagesWithImage: ArrayList<FullMessageRow>) {
        val activeBrandHolder = controller
        val activeBrandId = activeBrandHolder.getActiveBrandId()
        val repository = messagesRepository as OfflineMessagesRepository
        // The sequence is lazy, so an id added in forEach already filters later rows. Two rows
        // sharing event id e1 therefore cause just one resend.
        val offlineEventIds = repository.getOfflineEventIds(activeBrandId).toMutableSet()
        messagesWithImage.asSequence().filterNot { offlineEventIds.contains(it.message.eventId) }.forEach { messageRow ->
                val chatMessage = messageRow.message
                StringLogHelper.logConcat("Sending offline message: ", Log2.describe(chatMessage), "OfflineManager")

                offlineEventIds.add(chatMessage.eventId)
                val message = messageRow.message
                val fileMessage = messageRow.fileMessage
                if (fileMessage == null) {
                    // With no file row, -1 is passed in place of a file row id.
                    activeBrandHolder.mMessaging.resendMessage(message.eventId, message.dialogId, -1, message.type, true)
                } else {
                    activeBrandHolder.mMessaging.resendMessage(message.eventId, message.dialogId, fileMessage.rowId, message.type, true)
                }
            }

        // The set is written once after the loop, under the dialog's brand id, and then the
        // placeholders for the dialog's target are removed.
        repository.saveOfflineEventIds(dialog.brandId, offlineEventIds)
        clearOfflineData(dialog.targetId)
    }

    companion object {
        const val TAG = "OfflineManager"
    }
}
