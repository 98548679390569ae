package app.conversation2;

import android.content.ContentValues;

import app.common.Log2;

/**
 * Handles updating single message's state
 */
public final class MessageStateUpdater implements Runnable {

    public final ChatMessage2.MessageStatus status;
    public final DialogController repository;
    public final long rowId;

    /**
     * Sets the given status on the message with the given row id
     * @param status status to update
     * @param repository MessageRepository
     * @param rowId row id of the message
     */
    public MessageStateUpdater(DialogController repository, ChatMessage2.MessageStatus status, long rowId) {
        this.status = status;
        this.repository = repository;
        this.rowId = rowId;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        // Stored as the enum ordinal, as in the bulk update.
        values.put("status", status.ordinal());

        int rowsUpdated = repository.database.update(values, "_id=? ", new String[]{String.valueOf(rowId)});

        Log2.log("AmsMessages", "updateMessageState , rowId to update = " + rowId + ", updated = " + rowsUpdated);
        // Row listeners are notified even when no row matched the id.
        repository.notifyUpdated(rowId);
    }
}
