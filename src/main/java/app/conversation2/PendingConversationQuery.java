/*
 * Loads, on demand for an async request, the conversations for one target id whose state is 0,
 * read through the account's conversation repository.
 */
package app.conversation2;

import async.AsyncRequest;

public final class PendingConversationQuery implements AsyncRequest.DataLoader {
    public final ConversationService owner;
    public final String[] args;

    public PendingConversationQuery(ConversationService owner, String targetId) {
        this.owner = owner;
        // The values bind in order to the "target_id=?" and "state=?" placeholders of the query in
        // load.
        this.args = new String[]{targetId, String.valueOf(0)};
    }

    @Override
    public Object load() {
        return ConversationRepository.fromCursor(owner.account.conversationRepository.database.query("target_id=? and state=?", null, args, null));
    }
}
