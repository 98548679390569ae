/*
 * Sets csat_status to 1 in the repository database, when run, for the rows whose conversation_id
 * matches the given id.
 */
package app.conversation2;

import android.content.ContentValues;

public final class CsatStatusUpdate implements Runnable {
    public final ConversationRepository store;
    public final String conversationId;

    public CsatStatusUpdate(ConversationRepository store, String conversationId) {
        this.store = store;
        this.conversationId = conversationId;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        values.put("csat_status", 1);
        // String.valueOf turns a null id into the text "null", so the update then matches only
        // rows whose id is literally that text.
        store.database.update(values, "conversation_id=?", new String[]{String.valueOf(conversationId)});
    }
}
