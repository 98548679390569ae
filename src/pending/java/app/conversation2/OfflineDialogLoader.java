/*
 * Loads, as a background data request, the newest locally created dialog for one target. That is a
 * dialogs row whose last_server_sequence is -1, excluding the OFFLINE_DIALOG id. The parsed dialog
 * is put into the service's dialogs map. Its conversation row is then read and given an origin
 * based on the conversation's type. Any Exception ends the load with null.
 */
package app.conversation2;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import app.agent.ConversationOrigin;
import async.AsyncRequest;
import database.ConversationDao;
import app.messaging.callbacks.Account2;

/**
 * Returns the newest dialog for the target with last_server_sequence -1, skipping the
 * OFFLINE_DIALOG id. The dialog is also cached in dialogs.
 */
public final class OfflineDialogLoader implements AsyncRequest.DataLoader {
    /**
     * Supplies the database, the shared dialogs map and the account used on each load.
     */
    public final ConversationService store;
    public final String targetId;

    public OfflineDialogLoader(ConversationService store, String targetId) {
        this.store = store;
        this.targetId = targetId;
    }

    @Override
    public Object load() {
        // Bind arguments follow placeholder order: target_id first, then the dialog id to exclude.
        Object[] data = new Object[]{targetId, "OFFLINE_DIALOG"};
        ConversationService self = store;
        Account2 account = self.account;
        // DESC ordering with limit 1 picks the row with the latest start_timestamp.
        String sql = "SELECT * FROM dialogs WHERE target_id = ? AND last_server_sequence = -1 AND dialog_id != ? ORDER BY start_timestamp DESC limit 1";

        try {
            DialogModel dialog = null;
            Cursor cursor = self.database.rawQuery(sql, data);
            if (cursor != null) {
                try {
                    // An empty result makes moveToFirst false, so null is returned and nothing is
                    // cached.
                    if (cursor.moveToFirst()) {
                        dialog = ConversationService.parseDialog(cursor);
                        // The dialog is cached before the conversation lookup, so it stays in the
                        // map even if a later step throws.
                        self.dialogs.put(dialog.dialogId, dialog);
                        ConversationOrigin origin = new ConversationOrigin(account);
                        ConversationDao conversationDao = account.conversationDao;
                        Object[] convArgs = new Object[]{dialog.conversationId};
                        String query = "select * from conversations where conversation_id = ?";

                        new Handler(Looper.getMainLooper());
                        Cursor conversationCursor = conversationDao.database.rawQuery(query, convArgs);
                        Conversation convo;
                        if (conversationCursor != null) {
                            convo = ConversationRepository.fromCursor(conversationCursor);
                        } else {
                            convo = null;
                        }
                        // The type of the looked-up conversation info decides the origin attached
                        // below.
                        ConversationInfo info = account.conversationService.lookup(convo.conversationId);
                        origin.attachOrigin(convo, info.info.getType());
                    }
                } catch (Throwable e) {
                    // The cursor is closed before rethrowing, and a failure while closing is kept
                    // as a suppressed exception on the original.
                    try {
                        cursor.close();
                    } catch (Throwable e2) {
                        e.addSuppressed(e2);
                    }
                    throw e;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return dialog;
        } catch (Exception e) {
            // Any Exception, including one rethrown above, gives null; Errors are not caught here.
            return null;
        }
    }
}
