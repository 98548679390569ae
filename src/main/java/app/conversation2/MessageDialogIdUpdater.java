/*
 * Sets the dialogId column of one message row, found by _id, then calls notifyUpdated with that
 * row id. It runs as an AsyncRequest loader and returns null. The updated-row count is only
 * logged, and the notification runs even when that count is 0.
 */
package app.conversation2;

import android.content.ContentValues;

import app.common.Log2;
import async.AsyncRequest;

public final class MessageDialogIdUpdater implements AsyncRequest.DataLoader {
    public final DialogController store;
    public final String dialogId;
    public final long rowId;

    public MessageDialogIdUpdater(long rowId, DialogController store, String dialogId) {
        this.store = store;
        this.dialogId = dialogId;
        this.rowId = rowId;
    }

    @Override
    public Object load() {
        DialogController controller = store;
        long id = rowId;

        ContentValues values = new ContentValues();
        values.put("dialogId", dialogId);
        int updated = controller.database.update(
                values,
                "_id=? ",
                new String[]{String.valueOf(id)});

        Log2.info(
                "AmsMessages",
                "updateMessageDialogServerIdAndTime , rowId to update = " + id + ", updated = " + updated);
        controller.notifyUpdated(id);
        return null;
    }
}
