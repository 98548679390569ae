package app.conversation2;

import app.common.Log2;
import async.AsyncRequest;

public final class ClearMessagesCallable implements AsyncRequest.DataLoader {
    public final MessageStore2 messageStore;
    public final String dialogId;

    public ClearMessagesCallable(MessageStore2 messageStore, String dialogId) {
        this.messageStore = messageStore;
        this.dialogId = dialogId;
    }

    @Override
    public final Object load() {
        MessageStore2 messageStore = this.messageStore;
        int deletedRows = messageStore.database.delete(null, null);
        Log2.debug("AmsMessages", "clearAllMessages from messages table");
        messageStore.getMessagesListener().onMessagesCleared(this.dialogId);
        return deletedRows;
    }
}
