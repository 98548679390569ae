/*
 * Runs as the loader of an async request: it turns the conversation into column values, inserts
 * them as a row, registers the same object with the repository and hands the conversation back as
 * the request's result.
 */
package app.conversation2;

import android.content.ContentValues;

import app.common.Log2;
import async.AsyncRequest;
import async.Database;

public final class ConversationServerIdUpdater implements AsyncRequest.DataLoader {
    public final ConversationRepository store;
    public final Conversation conversation;

    public ConversationServerIdUpdater(ConversationRepository repository, Conversation targetId) {
        store = repository;
        conversation = targetId;
    }

    @Override
    public Object load() {
        ConversationRepository store = this.store;
        
        Database database = store.database;

        Conversation conversation = this.conversation;
        ContentValues values = ConversationRepository.toValues(conversation);

        @SuppressWarnings("unused")
        long row_id = database.insert(values);
        // Registered after the insert whatever row id the insert reported.
        store.putConversation(conversation);

        Log2.info("AmsConversations", "Finished updating conversation with server id");

        return conversation;
    }
}
