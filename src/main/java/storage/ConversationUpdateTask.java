package storage;

import android.content.ContentValues;

import app.common.Log2;
import app.conversation2.Conversation;
import app.conversation2.ConversationData;
import app.conversation2.ConversationRepository;

/** Writes the changed values of a stored conversation that the notification updated. */
public final class ConversationUpdateTask implements Runnable {

    public final ConversationRepository conversations;
    public final ContentValues values;
    public final ConversationData conversationData;
    public final Conversation conversation;

    public ConversationUpdateTask(final ConversationRepository conversations, final ContentValues values,
                                  final ConversationData conversationData, final Conversation conversation) {
        this.conversations = conversations;
        this.values = values;
        this.conversationData = conversationData;
        this.conversation = conversation;
    }

    @Override
    public void run() {
        final int rows = conversations.database.update(values, "conversation_id=?", new String[]{conversation.conversationId});
        Log2.debug("AmsConversations", "Updated conversation " + conversationData.conversationId + " in DB: " + rows + " rows");
    }
}
