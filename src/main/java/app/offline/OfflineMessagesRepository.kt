/*
 * Message-table accessor for offline messaging: it checks whether a brand has pending offline
 * messages, reports a dialog's time span and changes to an offline listener, and keeps per-brand
 * offline event ids in preferences so their rows can later be deleted.
 */
package app.offline

import app.common.Log2
import app.conversation2.MessagesCache
import database.ConversationDao
import messaging.MessagingNotifier
import messaging.MessagingTracker
import storage.PreferenceStore

class OfflineMessagesRepository(
    val preferenceManager: PreferenceStore,
    val fileMessageProvider: MessagingNotifier,
    val fileUploadProgressProvider: MessagingTracker,
    val offlineMessagesListener: MessagesCache.OfflineListener
) : ConversationDao("messages") {

    fun areOfflineMessagesExists(brandId: String): Boolean {
        try {
            // Joins messages to dialogs and asks for at most one offline-dialog message of the
            // brand with status 9 and a server sequence other than -4 and -5; a row gives true, no
            // row or an exception gives false.
            val args = arrayOf("OFFLINE_DIALOG", "-4", "-5", 9.toString(), brandId)

            database.helper.readableDatabase.query(
                    database.tableName + " JOIN dialogs ON dialogs.dialog_id = messages.dialogId", null,
                    "messages.dialogId = ? AND messages.serverSequence != ? AND messages.serverSequence != ? AND messages.status = ? " +
                            "AND dialogs.brand_id = ?",
                    args,
                    null, null, null, "1")?.use { cursor ->
                return cursor.moveToFirst()
            }
        } catch (e: Exception) {
            Log2.error("OfflineMessagesRepositoryImpl", "areOfflineMessagesExists", e)
        }
        return false
    }

    /**
     * The messages of the dialog changed in the table (moved into it or deleted); the messages
     * store is told through the listener.
     */
    fun onDialogMessagesChanged(dialogId: String) {
        offlineMessagesListener.onDialogMessagesChanged(dialogId)
    }

    fun notifyTimeRange(dialogId: String) {
        val projection = arrayOf("MIN(timeStamp)", "MAX(timeStamp)")
        val selection = "dialogId = ?"
        val selectionArgs = arrayOf(dialogId)

        // One aggregate row holds the dialog's earliest and latest timestamps, passed as a range
        // to the listener owner's time range callback.
        database.query(selection, projection, selectionArgs, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val min = cursor.getLong(0)
                val max = cursor.getLong(1)
                offlineMessagesListener.owner.getTimeRangeCallback().onTimeRange(min, max)
            }
        }
    }

    fun getOfflineEventIds(brandId: String): Set<String> {
        val eventIds = HashSet<String>()
        // The empty set is the default, so a brand with nothing stored gets an empty set.
        return PreferenceStore.preferences.getStringSet(
            PreferenceStore.buildBrandKey("OFFLINE_MESSAGES_EVENTS", brandId),
            eventIds
        )
    }

    fun deleteOfflineEvents(brandId: String) {
        val eventIds = getOfflineEventIds(brandId)
        if (eventIds.isNotEmpty()) {
            // One bound placeholder per event id
            val placeholders = eventIds.joinToString(separator = ",") { "?" }
            // For ids {a, b} the clause becomes eventId in (?,?) with both ids bound.
            database.delete("eventId in ($placeholders)", eventIds.toTypedArray())
        }
        // The stored ids are reset to an empty set even when there was nothing to delete.
        saveOfflineEventIds(brandId, HashSet())
    }

    fun saveOfflineEventIds(brandId: String, eventIds: Set<String>) {
        // Writes the set for this brand under the OFFLINE_MESSAGES_EVENTS name;
        // deleteOfflineEvents clears it by passing an empty set.
        PreferenceStore.instance.putLpStringSet("OFFLINE_MESSAGES_EVENTS", brandId, eventIds)
    }
}
