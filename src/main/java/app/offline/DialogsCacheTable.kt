/*
 * Dialogs table accessor paired with the service that caches dialogs in memory, with a lookup for
 * one real dialog of a brand.
 */
package app.offline

import app.conversation2.DialogModel
import app.conversation2.ConversationService
import database.ConversationDao

class DialogsCacheTable(val dialogsCacheProvider: ConversationService) :
    ConversationDao("dialogs") {

    /**
     * Returns first available dialog object if such exists, `null` otherwise
     */
    fun findFirstDialog(brandId: String): DialogModel? {
        // Excludes both placeholder dialog ids; the limit "1" keeps at most one row, and a query
        // error yields null through runCatching.
        val selection = "brand_id = ? AND state = ? AND dialog_id != ? AND dialog_id != ?"
        val selectionArgs = arrayOf(brandId, 2.toString(), "TEMP_DIALOG", "OFFLINE_DIALOG")
        return runCatching {
            database.query(selection, null, selectionArgs, "1")?.use { cursor ->
                if (cursor.moveToFirst()) DialogModel(cursor) else null
            }
        }.getOrNull()
    }
}
