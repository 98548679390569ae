/*
 * Replaces the TEMP_DIALOG dialog id on every message row with the given id, then tells the store
 * the dialog was updated. Both steps happen while store.lock is held. The load result is always
 * null.
 */
package app.conversation2;

import android.content.ContentValues;

import app.common.Log2;
import async.AsyncRequest;

public final class UpdateDialogIdQuery implements AsyncRequest.DataLoader {

    public final DialogController store;
    public final String dialogId;

    public UpdateDialogIdQuery(DialogController store, String dialogId) {
        this.store = store;
        this.dialogId = dialogId;
    }

    @Override
    public final Object load() {
        DialogController store = this.store;
        String dialogId = this.dialogId;
        ContentValues values = new ContentValues();
        values.put("dialogId", dialogId);
        synchronized (store.lock) {
            int updatedRows = store.database.update(values, "dialogId =? ", new String[]{"TEMP_DIALOG"});
            // The notification is sent even when no rows changed.
            store.notifyDialogUpdated(dialogId);
            Log2.debug("AmsMessages", "updateMessagesConversationServerID , updatedRows = " + updatedRows);
            return null;
        }
    }
}
