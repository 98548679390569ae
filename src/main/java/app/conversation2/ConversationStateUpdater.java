/*
 * Writes state value 3 to every database row whose conversation_id matches and logs the change,
 * naming PENDING as the state.
 */
package app.conversation2;

import android.content.ContentValues;

import app.common.Log2;
import app.common.Logger;
import model.ConversationStatus;

public final class ConversationStateUpdater implements Runnable {
    public final ConversationRepository store;
    public final String conversationId;

    public ConversationStateUpdater(ConversationRepository store, String conversationId) {
        this.store = store;
        this.conversationId = conversationId;
    }

    @Override
    public final void run() {
        ConversationStatus state = ConversationStatus.PENDING;
        ConversationRepository conversationRepository = this.store;
        Logger logger = Log2.instance;
        String conversationId = this.conversationId;
        Log2.log("AmsConversations", "update new state for conversation in DB: "+ conversationId + ", state: "+ state);
        ContentValues values = new ContentValues();
        values.put("state", Integer.valueOf(3));
        // String.valueOf turns a null id into the text "null" rather than passing a null argument.
        conversationRepository.database.update(values, "conversation_id=?", new String[]{String.valueOf(conversationId)});
    }
}
