package app.conversation2;

import android.database.Cursor;

import async.AsyncRequest;

/**
 * Loader for a single conversation row
 */
public final class ConversationLoader implements AsyncRequest.DataLoader {

    public final ConversationRepository repository;
    public final String conversationId;

    /**
     * Loads the conversation from DB
     * @param repository conversation repository
     * @param conversationId conversation id
     */
    public ConversationLoader(ConversationRepository repository, String conversationId) {
        this.repository = repository;
        this.conversationId = conversationId;
    }

    @Override
    public Object load() {
        // Returns null when no cursor comes back. Otherwise toConversation decides the result.
        Cursor cursor = repository.database.rawQuery("select * from conversations where conversation_id = ?",conversationId);
        Conversation conv = null;
        if (cursor != null) {
            conv = ConversationRepository.fromCursor(cursor);
        }
        return conv;
    }
}
