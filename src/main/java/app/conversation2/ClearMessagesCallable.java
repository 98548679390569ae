/*
 * Deletes every row of the message table, tells the store's listener that history was cleared, and
 * returns the deleted row count.
 */
package app.conversation2;

import app.common.Log2;
import async.AsyncRequest;

public final class ClearMessagesCallable implements AsyncRequest.DataLoader {
    public final DialogController messageStore;
    public final String dialogId;

    public ClearMessagesCallable(DialogController messageStore, String dialogId) {
        this.messageStore = messageStore;
        this.dialogId = dialogId;
    }

    @Override
    public final Object load() {
        DialogController messageStore = this.messageStore;
        // A null selection and null arguments delete all rows, whatever dialogId holds.
        int deletedRows = messageStore.database.delete(null, null);
        Log2.debug("AmsMessages", "clearAllMessages from messages table");
        messageStore.getListener().onHistoryCleared();
        return deletedRows;
    }
}
