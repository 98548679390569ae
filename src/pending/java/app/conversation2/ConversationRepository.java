package app.conversation2;

import android.content.ContentValues;
import android.database.Cursor;

import database.ConversationDao;

/**
 * The conversations table of the chat database: rows to {@link Conversation} objects and back.
 */
public class ConversationRepository extends ConversationDao {

    public ConversationRepository() {
        super("conversations");
    }

    /** The stored conversation with this id, or null. */
    public Conversation getConversation(final String conversationId) {
        return fromCursor(database.query("conversation_id=?", null, new String[]{conversationId}, null));
    }

    /** The conversation of the cursor's first row, or null when there is none; closes the cursor. */
    public static Conversation fromCursor(final Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? new Conversation(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** The row of a conversation, as the {@link Conversation#Conversation(Cursor)} constructor reads it. */
    public static ContentValues toValues(final Conversation conversation) {
        final ContentValues values = new ContentValues();
        values.put("conversation_id", conversation.conversationId);
        values.put("brand_id", conversation.brandId);
        values.put("target_id", conversation.targetId);
        values.put("state", conversation.state == null ? 0 : conversation.state.ordinal());
        values.put("ttr_type", conversation.ttrType == null ? -1 : conversation.ttrType.ordinal());
        values.put("request_id", conversation.requestId);
        values.put("close_reason", conversation.closeReason == null ? -1 : conversation.closeReason.ordinal());
        values.put("csat_status", conversation.csatStatus);
        values.put("start_timestamp", conversation.startTimestamp);
        values.put("end_timestamp", conversation.endTimestamp);
        values.put("unread_msg_count", conversation.unreadMsgCount);
        values.put("concurrent_requests_counter", conversation.concurrentRequestsCounter);
        return values;
    }
}
