package app.conversation2;

import app.common.Log2;

/**
 * Sets the current conversation
 */
public final class ConversationCurrentSetter implements Runnable {

    public final ConversationRepository repository;
    public final String targetId;

    /**
     * Loads the latest open conversation of the target from the DB and makes it the current one
     * @param repository conversation repository
     * @param targetId target id
     */
    public ConversationCurrentSetter(ConversationRepository repository, String targetId) {
        this.repository = repository;
        this.targetId = targetId;
    }

    @Override
    public void run() {
        // Uses the same selection as for dialogs: the newest _id row of the target with state 2 or
        // 3. A null result leaves the current conversation unchanged.
        Conversation conv = ConversationRepository.fromCursor(this.repository.database.query("target_id=? and state" +
                " in (?, ?) order by _id desc limit 1", null, new String[]{this.targetId,
                String.valueOf(2), String.valueOf(3)}, null));
        if (conv != null) {
            Log2.log("AmsConversations", "Setting current conversation for " + this.targetId + ". conversation id = " + conv.conversationId);
            // The order is target, then conversation, then the activation notice.
            this.repository.account.activeBrandId = this.targetId;
            this.repository.addConversation(conv, this.targetId);
            ConversationRepository.onConversationActivated(conv);
        }

    }
}
