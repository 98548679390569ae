/*
 * Loads a conversation's dialogs whose state is 2 or 3, newest row id first, as an AsyncRequest
 * loader. ConversationService.toDialogList turns the cursor into the list it returns.
 */
package app.conversation2;

import android.database.Cursor;

import async.AsyncRequest;

public final class ConversationMessagesLoader implements AsyncRequest.DataLoader {
    public final ConversationService store;
    public final String conversationId;

    public ConversationMessagesLoader(ConversationService store, String conversationId) {
        this.store = store;
        this.conversationId = conversationId;
    }

    @Override
    public Object load() {
        String state0 = String.valueOf(2);
        String state1 = String.valueOf(3);

        // The order clause travels inside the selection string, after the three placeholders.
        Cursor cursor = store.database.query(
                "conversation_id=? and state in (?, ?) order by _id desc", null,
                new String[]{conversationId, state0, state1},
                null);
        return ConversationService.toDialogList(cursor);
    }
}
