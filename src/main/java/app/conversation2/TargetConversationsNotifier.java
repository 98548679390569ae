package app.conversation2;

import java.util.ArrayList;

/**
 * Notifier for target conversations
 */
public final class TargetConversationsNotifier implements Runnable {

    public final String targetId;
    public final int limit;
    public final DialogController repository;

    /**
     * Loads the messages of a target id and passes them to the listener.
     * @param targetId target id
     * @param repository MessageRepository
     * @param limit maximum number of messages to load
     */
    public TargetConversationsNotifier(DialogController repository, String targetId, int limit) {
        this.repository = repository;
        this.targetId = targetId;
        this.limit = limit;
    }


    @Override
    public void run() {
        DialogController.MessageQueryTarget queryTarget = DialogController.MessageQueryTarget.TargetId;
        // Loads at most limit messages by target id, passing -1 for both long arguments.
        ArrayList<FullMessageRow> fullMessageRows = repository.loadMessages(
                queryTarget, targetId, limit, -1L, -1L);
        // The listener receives a fresh copy of the rows.
        repository.listener.onMessagesListed(new ArrayList<>(fullMessageRows));
    }
}
