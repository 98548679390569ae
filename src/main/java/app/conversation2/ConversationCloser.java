/*
 * Closes a conversation in the database from a close request and returns what it stored, running
 * as an AsyncRequest loader. With no row for the id, it builds a closed conversation from the
 * request and inserts it. With a row not yet CLOSE, it updates that row, tells listeners it was
 * resolved and caches it. With a row already CLOSE, it writes only a changed CSAT status, tells
 * listeners again and returns null. The closeReason field is stored as the CSAT status, while the
 * request's own closeReason becomes the conversation's close reason.
 */
package app.conversation2;

import android.database.Cursor;

import com.evdedex.api.sdk.LPConversationData;

import app.agent.ConversationOrigin;
import app.common.Log2;
import async.AsyncRequest;
import async.Database;
import model.ConversationStatus;

public final class ConversationCloser implements AsyncRequest.DataLoader {
    public final ConversationRepository manager;
    public final ConversationData closeRequest;
    /**
     * This value goes through setCsatStatus in every branch. It is not the stored close reason,
     * which comes from closeRequest.
     */
    public final int closeReason;
    /**
     * When true, listeners get onCsatConversationId before onConversationResolved, in both the
     * closing and the already-closed branches. It has no effect when a new row is inserted.
     */
    public final boolean notify;

    public ConversationCloser(ConversationRepository manager, ConversationData closeRequest, int closeReason, boolean notify) {
        this.manager = manager;
        this.closeRequest = closeRequest;
        this.closeReason = closeReason;
        this.notify = notify;
    }

    @Override
    public Object load() {
        ConversationRepository repo = manager;
        Database database = repo.database;
        int reason = closeReason;

        Cursor cursor = database.query(
                "conversation_id=?", null,
                new String[]{closeRequest.conversationId}, null);
        Conversation conversation = ConversationRepository.fromCursor(cursor);

        ConversationData request = closeRequest;
        ConversationStatus closeStatus = ConversationStatus.CLOSE;

        if (conversation == null) {
            Log2.warn(
                    "AmsConversations",
                    "Old conversation " + request.conversationId + " does not exist in DB. " +
                            "creating new one closed conversation, close reason:" + request.closeReason +
                            ", close ts:" + request.endTimestamp);

            // The id, TTR type, close reason, end timestamp and CLOSE state are all set explicitly
            // after construction. The CSAT status is set to this loader's closeReason.
            Conversation freshConversation = new Conversation(request);
            freshConversation.conversationId = request.conversationId;
            freshConversation.setTtrType(request.ttrType);
            freshConversation.closeReason = request.closeReason;
            freshConversation.endTimestamp = request.endTimestamp;
            freshConversation.state = closeStatus;
            freshConversation.setCsatStatus(reason);

            database.insert(ConversationRepository.toValues(freshConversation));

            // Only a request from the UMS source puts the new conversation into the repository's
            // memory. No listener is told in this insert branch.
            if (request.source == ConversationOrigin.OriginType.UMS) {
                repo.putConversation(freshConversation);
            }
            return freshConversation;
        }


        if (conversation.state != closeStatus) {
            // CLOSE CURRENT CONVERSATION
            Log2.info("AmsConversations", "Closing current conversation.. ");

            // The order is: change the fields, write the row, notify listeners, then cache. So the
            // cache receives the already-closed conversation.
            conversation.state = closeStatus;
            conversation.closeReason = request.closeReason;
            conversation.endTimestamp = request.endTimestamp;
            conversation.setCsatStatus(reason);

            database.update(
                    ConversationRepository.toValues(conversation),
                    "conversation_id=?",
                    new String[]{String.valueOf(conversation.conversationId)});

            if (notify) {
                repo.account.listener.onCsatConversationId(conversation.conversationId);
            }
            repo.account.listener.onConversationResolved(new LPConversationData(conversation.conversationId));
            repo.putConversation(conversation);
            return conversation;
        }

        // Already closed: only store the CSAT status if it changed
        if (conversation.getCsatStatus() != reason) {
            conversation.setCsatStatus(reason);
            database.update(
                    ConversationRepository.toValues(conversation),
                    "conversation_id=?",
                    new String[]{String.valueOf(conversation.conversationId)});
        }

        if (notify) {
            repo.account.listener.onCsatConversationId(conversation.conversationId);
        }
        repo.account.listener.onConversationResolved(new LPConversationData(conversation.conversationId));
        // Listeners are told again even though the state did not change. The caller gets null
        // instead of the stored conversation.
        return null;
    }
}
