/*
 * Loads the dialogs of one conversation, returning an empty list rather than null when there is no
 * cursor or toDialogList gives null.
 */
package app.conversation2;

import android.database.Cursor;

import java.util.ArrayList;

import async.AsyncRequest;

public final class FetchDialogsCallable implements AsyncRequest.DataLoader {
    public final ConversationService dialogStore;
    public final String conversationId;

    public FetchDialogsCallable(ConversationService dialogStore, String conversationId) {
        this.dialogStore = dialogStore;
        this.conversationId = conversationId;
    }

    @Override
    public final Object load() {
        Cursor cursor = this.dialogStore.database.rawQuery("select * from dialogs where conversation_id = ?", this.conversationId);
        ArrayList dialogs = null;
        if (cursor != null) {
            // toDialogList builds the dialog models from the cursor rows.
            dialogs = ConversationService.toDialogList(cursor);
        }
        return dialogs != null ? dialogs : new ArrayList();
    }
}
