package data;

import android.content.ContentValues;

import app.conversation2.DialogController;
import async.AsyncRequest;

/**
 * Ties the file row to its message row (files.relatedMessageRowID) and tells the conversation
 * that the message, now with its file, changed.
 */
public final class UpdateFileRowIdOperation implements AsyncRequest.DataLoader<Object> {

    public final DialogController messageStore;
    public final long messageRowId;
    public final long fileRowId;

    public UpdateFileRowIdOperation(final DialogController messageStore, final long messageRowId, final long fileRowId) {
        this.messageStore = messageStore;
        this.messageRowId = messageRowId;
        this.fileRowId = fileRowId;
    }

    @Override
    public Object load() {
        final ContentValues values = new ContentValues();
        values.put("relatedMessageRowID", messageRowId);
        messageStore.messaging.fileDao.database.update(values, "_id=?", new String[]{String.valueOf(fileRowId)});
        messageStore.notifyUpdated(messageRowId);
        return null;
    }
}
