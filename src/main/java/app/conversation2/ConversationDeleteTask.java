/*
 * Writes the given column values onto the stored conversation row matching the key's conversation
 * id, then tells the message store that the conversation changed so observers can reload it.
 */
package app.conversation2;

import android.content.ContentValues;

import async.Database;

public final class ConversationDeleteTask implements Runnable {
    public final ConversationRepository store;
    public final ContentValues values;
    public final ConversationData conversationKey;
    public final Conversation conversation;

    public ConversationDeleteTask(ConversationRepository repository, ContentValues values, ConversationData key, Conversation conversation) {
        store = repository;
        this.values = values;
        conversationKey = key;
        this.conversation = conversation;
    }

    @Override
    public void run() {
        Database database = store.database;

        @SuppressWarnings("unused")
        int diff = database.update(values, "conversation_id=?", new String[]{String.valueOf(conversationKey.conversationId)});

        // The notice follows the write even when no row matched, since the update count is not
        // checked.
        store.account.messageStore.notifyConversationUpdated(conversation.conversationId);
    }
}
