package app.conversation2;

import android.content.ContentValues;

import app.common.Log2;
import database.ConversationDao;

/**
 * Resets the number of requests in progress
 */
public final class ConversationCounterReset implements Runnable {

    public final ConversationRepository repository;
    public final String conversationId;

    /**
     * Sets the in progress request count of a conversation to 0 on DB.
     * @param repository ConversationRepository
     * @param conversationId conversation id to reset
     */
    public ConversationCounterReset(ConversationRepository repository, String conversationId) {
        this.repository = repository;
        this.conversationId = conversationId;
    }

    @Override
    public void run() {
        ConversationDao repository = this.repository;
        Log2.log("AmsConversations", "update request for conversation in DB: " + conversationId + ", numUpdateInProgress: " + 0);
        ContentValues values = new ContentValues();
        // The counter is set to 0 whatever its current value, on every row with this conversation
        // id.
        values.put("concurrent_requests_counter", 0);
        // A null id becomes the text "null" here, not SQL NULL.
        String[] args = {String.valueOf(conversationId)};
        repository.database.update(values, "conversation_id=?", args);

    }
}
