/*
 * Removes the welcome dialog's placeholder message stored with server sequence -5, or starts a
 * welcome dialog check when the messages table is empty. The whole table is read to learn whether
 * any rows exist and the first and last _id. The listener is asked to refresh only when a row was
 * actually deleted. Any exception is logged, and the result is always null.
 */
package app.conversation2;

import android.database.Cursor;

import app.common.Log2;
import app.messaging.callbacks.Account2;
import app.errors.ErrorCode;
import async.AsyncRequest;
import async.Database;

public final class RemoveLastOutboundMessageCallable implements AsyncRequest.DataLoader {
    public final DialogController messageStore;

    public RemoveLastOutboundMessageCallable(DialogController messageStore) {
        this.messageStore = messageStore;
    }

    @Override
    public final Object load() {
        DialogController messageStore = this.messageStore;
        Database messageDatabase = messageStore.database;
        Account2 messaging = messageStore.messaging;
        try {
            // All-null arguments return every message row; only the first and last are read.
            Cursor cursor = messageDatabase.query(null, null, null, null);
            int firstMsgId;
            int lastMsgId;
            try {
                if (cursor.moveToFirst()) {
                    firstMsgId = cursor.getInt(cursor.getColumnIndex("_id"));
                    cursor.moveToLast();
                    lastMsgId = cursor.getInt(cursor.getColumnIndex("_id"));
                    Log2.debug("AmsMessages", "removeLastOutboundMessage: removing outbound message");
                    int numRowsAffected = messageDatabase.delete("serverSequence=? AND dialogId=?", new String[]{String.valueOf(-5), "KEY_WELCOME_DIALOG_ID"});
                    // Equal first and last ids mean the table held one row; when that row was the
                    // one deleted, only a log line follows.
                    if (firstMsgId == lastMsgId && numRowsAffected > 0) {
                        Log2.debug("AmsMessages", "removeLastOutboundMessage: Set welcomeMessage to be added");
                    }
                    if (numRowsAffected > 0) {
                        Log2.debug("AmsMessages", "removeLastOutboundMessage: affectedRows > 0");
                        // No refresh is requested when nothing matched, so an absent placeholder
                        // costs no redraw.
                        messageStore.getListener().onRefreshRequested();
                    }
                } else {
                    // Empty table: nothing is deleted, and an async WelcomeDialogExistsQuery runs
                    // on the conversation service with a WelcomeMessageListener handling its
                    // result.
                    ConversationService conversationService = messaging.conversationService;
                    AsyncRequest<?> asyncRequest = new AsyncRequest<>(new WelcomeDialogExistsQuery(conversationService));
                    asyncRequest.callback = new WelcomeMessageListener();
                    asyncRequest.execute();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursor.close();
            return null;
        } catch (Exception e) {
            Log2.error("AmsMessages", ErrorCode.ERR_00000154, "Exception while removing last outbound message", e);
            return null;
        }
    }
}
