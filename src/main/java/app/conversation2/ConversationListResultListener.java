/*
 * Takes the list produced by an async conversation load and puts each conversation into the
 * repository.
 */
package app.conversation2;

import java.util.List;

import async.AsyncRequest;

public final class ConversationListResultListener implements AsyncRequest.ResultCallback {
    public final ConversationRepository conversationStore;

    public ConversationListResultListener(ConversationRepository conversationStore) {
        this.conversationStore = conversationStore;
    }

    @Override
    public final void onResult(Object result) {
        List<Conversation> rawConversations = (List) result;
        ConversationRepository conversationRepository = this.conversationStore;
        // A null or empty list leaves the repository unchanged, and null entries are skipped so
        // the rest of a partial list is still stored.
        if (rawConversations != null && rawConversations.size() != 0) {
            for (Conversation conversation : rawConversations) {
                if (conversation != null) {
                    conversationRepository.putConversation(conversation);
                }
            }
        }
    }
}
