/*
 * Finds or creates the placeholder conversation and dialog that hold offline messages for the
 * active brand. Each is looked up first in memory, then by a one-row database query, and only if
 * both miss is a new record built and inserted; the result is then put into the in-memory map. The
 * conversation is resolved first because the dialog takes its id, and the dialog is returned.
 */
package app.offline

import android.content.ContentValues
import app.chat.ui.StringLogHelper
import app.common.Log2
import app.conversation2.Conversation
import app.conversation2.DialogModel
import model.Channel
import async.AsyncRequest
import model.ConversationStatus
import model.DialogState
import model.ConversationPhase
import model.TtrType

/**
 * Task for creating and retrieving both [Conversation] and [DialogModel] instances that
 * will be used as containing conversation and dialog for offline messages.
 */
class OfflineConversationDialogTask(private val manager: OfflineMessagesManager) : AsyncRequest.DataLoader<Any> {
    override fun load(): Any? {
        val controller = manager.controller
        val brandId = controller.getActiveBrandId()
        // Target and brand ids both come from the active brand id, so every lookup and insert
        // below matches on the same value twice.
        val targetId = controller.getActiveBrandId()
        val conversationsTable = manager.conversationRepository
        val conversationsDb = conversationsTable.database
        val conversationsProvider = conversationsTable.conversationsCacheProvider
        var conversation = conversationsProvider.conversationsById["OFFLINE_CONVERSATION"]
        val ttrType = TtrType.NORMAL
        // On a cache miss the database is asked for one conversation row with the offline id, both
        // ids and state 5.
        if (conversation == null) {
            val conversationArgs = arrayOf("OFFLINE_CONVERSATION", targetId, brandId, 5.toString())
            val conversationResult = runCatching {
                conversationsDb.query(
                    "conversation_id = ? AND target_id = ? AND brand_id = ? AND state = ?",
                    null, conversationArgs, "1"
                )?.use { cursor ->
                    if (cursor.moveToFirst()) Conversation(cursor) else null
                }
            }
            // A failed query is only logged; the code falls through to creating a new conversation
            // as if none existed.
            conversationResult.exceptionOrNull()?.let {
                Log2.error("OfflineConversationRepositoryImpl", "Failed to query offline conversation", it)
            }
            conversation = conversationResult.getOrNull()
            if (conversation == null) {
                conversation = Conversation(targetId, brandId)
                conversation.conversationId = "OFFLINE_CONVERSATION"
                conversation.state = ConversationStatus.OFFLINE
                conversation.setTtrType(ttrType)
                conversation.requestId = 0L
                conversation.unreadMsgCount = -1
                conversation.startTimestamp = System.currentTimeMillis()
                // The row mirrors the fields just set, storing the state and TTR type enums by
                // ordinal, so reordering those enums would change what saved rows mean.
                val values = ContentValues()
                values.put("brand_id", conversation.brandId)
                values.put("target_id", conversation.targetId)
                values.put("conversation_id", conversation.conversationId)
                values.put("state", conversation.state.ordinal)
                values.put("ttr_type", conversation.ttrType.ordinal)
                // Kept equal to unreadMsgCount set on the object above.
                values.put("unread_msg_count", -1)
                values.put("start_timestamp", conversation.startTimestamp)
                values.put("request_id", conversation.requestId)
                conversationsDb.insert(values)
            }
        }
        // Runs on every path, so a conversation already found in the map is put again under the
        // same key.
        conversationsProvider.conversationsById.put(conversation.conversationId, conversation)

        val conversationId = conversation.conversationId
        val dialogsTable = manager.dialogRepository
        val dialogsDb = dialogsTable.database
        val dialogsProvider = dialogsTable.dialogsCacheProvider
        // A cached offline dialog is reused only if it belongs to this target and brand; in that
        // case the database is not touched.
        val cachedDialog = dialogsProvider.getDialog("OFFLINE_DIALOG")
            ?.takeIf { it.targetId == targetId }
            ?.takeIf { it.brandId == brandId }
        if (cachedDialog != null) {
            dialogsProvider.dialogsById.put(cachedDialog.dialogId, cachedDialog)
            return cachedDialog
        }
        // The dialog query is keyed on the conversation id from above plus the same ids and state
        // value used for the conversation.
        val dialogArgs = arrayOf(conversationId, targetId, brandId, 5.toString())
        val dialogResult = runCatching {
            dialogsDb.query(
                "conversation_id = ? AND target_id = ? AND brand_id = ? AND state = ?",
                null, dialogArgs, "1"
            )?.use { cursor ->
                if (cursor.moveToFirst()) DialogModel(cursor) else null
            }
        }
        // As with the conversation, a query error is logged and a new dialog is created instead.
        dialogResult.exceptionOrNull()?.let {
            Log2.error("OfflineDialogRepositoryImpl", "Failed to query for offline dialog", it)
        }
        var dialog = dialogResult.getOrNull()
        if (dialog == null) {
            dialog = DialogModel(targetId, brandId)
            dialog.conversationId = conversationId
            dialog.dialogId = "OFFLINE_DIALOG"
            dialog.channel = Channel.ChannelType.MESSAGING
            dialog.type = ConversationPhase.MAIN
            dialog.setState(DialogState.OFFLINE)
            dialog.setTtrType(ttrType)
            dialog.unreadMessageCount = -1
            dialog.requestId = 0L
            dialog.startTimestamp = System.currentTimeMillis()
            // Unlike state and TTR type, dialog type and channel are stored by enum name, so
            // renaming those constants would affect saved rows.
            val values = ContentValues()
            values.put("dialog_id", dialog.dialogId)
            values.put("brand_id", dialog.brandId)
            values.put("target_id", dialog.targetId)
            values.put("conversation_id", dialog.conversationId)
            values.put("state", dialog.state.ordinal)
            values.put("ttr_type", dialog.ttrType.ordinal)
            values.put("dialog_type", dialog.type.name)
            values.put("channel_type", dialog.channel.name)
            values.put("unread_msg_count", -1)
            values.put("start_timestamp", dialog.startTimestamp)
            values.put("request_id", dialog.requestId)
            dialogsDb.insert(values)
            StringLogHelper.logConcat("Created offline dialog with id: ", dialog.dialogId, "OfflineDialogRepositoryImpl")
        }
        dialogsProvider.dialogsById.put(dialog.dialogId, dialog)
        // Returned as Any to fit the loader interface; callers receive the DialogModel.
        return dialog
    }
}
