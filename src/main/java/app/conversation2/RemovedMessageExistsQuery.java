/*
 * Checks whether a removal marker message exists for a dialog by looking for a row whose eventId
 * is the dialog id plus "-rm". The answer is returned as a Boolean.
 */
package app.conversation2;

import android.database.Cursor;

import app.common.Log2;
import async.AsyncRequest;
import async.Database;

public final class RemovedMessageExistsQuery implements AsyncRequest.DataLoader {

    public final DialogController store;
    public final String dialogId;

    public RemovedMessageExistsQuery(DialogController store, String dialogId) {
        this.store = store;
        this.dialogId = dialogId;
    }

    @Override
    public final Object load() {
        Object[] args = new Object[2];
        String dialogId = this.dialogId;
        try {
            Database database = store.database;
            // For dialog "d1" the event id searched for is "d1-rm".
            String eventId = dialogId + "-rm";
            args[0] = dialogId;
            args[1] = eventId;
            try (Cursor cursor = database.rawQuery("SELECT dialogId FROM messages WHERE dialogId= ? AND eventId = ? LIMIT 1", args)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // The query already filters on dialogId, so any row found compares equal and
                    // gives true.
                    return cursor.getString(cursor.getColumnIndex("dialogId")).equals(dialogId);
                }
            }
        } catch (Exception e) {
            // Any failure is logged and falls through to false, as does finding no row.
            Log2.error("AmsMessages", e.getMessage(), e);
        }
        return Boolean.FALSE;
    }
}
