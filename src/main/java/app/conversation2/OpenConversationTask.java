/*
 * Finds a target's current conversation as a loader, or passes a request on to replace a temporary
 * conversation as a callback. The loader looks first in the repository's in-memory map by target
 * id and returns a cached conversation only when it is OPEN or PENDING. A cached conversation in
 * any other state gives null without touching the database. Only a missing map entry leads to a
 * query for the newest row with that target and state 2 or 3.
 */
package app.conversation2;

import android.database.Cursor;

import async.AsyncRequest;
import model.ConversationStatus;
import conversations.ConversationChangeHandler;

/**
 * This class is both loader and callback. load reads key as a String and owner as a repository;
 * onResult reads them as the new conversation's data and a change handler.
 */
public final class OpenConversationTask implements AsyncRequest.DataLoader, AsyncRequest.ResultCallback {
    public final Object owner;
    public final Comparable key;

    public OpenConversationTask(Comparable key, Object owner) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public Object load() {
        ConversationRepository repository = (ConversationRepository) owner;
        String targetId = (String) key;
        Conversation conversation = (Conversation) repository.conversationsByTarget.get(targetId);
        if (conversation != null) {
            return conversation.state == ConversationStatus.OPEN || conversation.state == ConversationStatus.PENDING
                    ? conversation
                    : null;
        }
        Cursor cursor = repository.database.query(
                "target_id=? and state in (?, ?) order by _id desc limit 1", null,
                new String[]{targetId, String.valueOf(2), String.valueOf(3)},
                null);
        return ConversationRepository.fromCursor(cursor);
    }

    @Override
    public void onResult(Object result) {
        ConversationChangeHandler handler = (ConversationChangeHandler) owner;
        ConversationData request = (ConversationData) key;
        Conversation conversation = (Conversation) result;
        // Only the request is passed to the handler; the loaded conversation is not used.
        handler.replaceTempConversation(request);
    }
}
