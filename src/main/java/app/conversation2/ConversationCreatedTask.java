/*
 * Saves a newly created conversation: inserts its row, hands it to the repository through
 * putConversation, then broadcasts BROADCAST_UPDATE_NEW_CONVERSATION_MSG with its target id and
 * conversation id.
 */
package app.conversation2;

import android.os.Bundle;

import async.Database;
import app.audio.BroadcastSender;
import app.common.Log2;

public final class ConversationCreatedTask implements Runnable
{
    public final ConversationRepository conversationStore;
    public final Conversation conversation;
    public final ConversationData callback;

    public ConversationCreatedTask(ConversationRepository conversationStore, Conversation conversation, ConversationData originalCalledMetaData)
    {
        this.conversationStore = conversationStore;
        this.conversation = conversation;
        this.callback = originalCalledMetaData;
    }

    @Override
    public final void run()
    {
        Conversation conversation = this.conversation;
        Database database = conversationStore.database;
        database.insert(ConversationRepository.toValues(conversation));
        // The logged id comes from the metadata passed in, while the broadcast below uses the
        // conversation's own id.
        Log2.info("AmsConversations", "Create new current conversation - conversation Id = " + callback.conversationId);
        // The broadcast is sent only after the insert and putConversation, so receivers are told
        // after the conversation is stored.
        conversationStore.putConversation(conversation);

        // notify registered receivers
        Bundle extras = new Bundle();
        extras.putString("CONVERSATION_TARGET_ID", conversation.targetId);
        extras.putString("CONVERSATION_ID", conversation.conversationId);
        Log2.debug("AmsConversations", "Sending Conversation update with : " + extras);
        BroadcastSender.sendBroadcastWithExtras(extras, "BROADCAST_UPDATE_NEW_CONVERSATION_MSG");
    }
}
