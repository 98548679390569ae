/*
 * Adds a placeholder conversation row for a brand when run. The row has the fixed id
 * "WELCOME_CONVERSATION_ID", state 1 and a start timestamp taken from the constructor, and it is
 * written through the repository's database insert.
 */
package app.conversation2;

import android.content.ContentValues;

import app.common.Log2;

public final class CreateDummyConversation implements Runnable {
    public final ConversationRepository store;
    public final String brandId;
    public final long startTime;

    public CreateDummyConversation(ConversationRepository store, String brandId, long startTime) {
        this.store = store;
        this.brandId = brandId;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        values.put("brand_id", brandId);
        // The brand id is reused as the target id. Request id and unread count are both set to -1
        // rather than being left empty.
        values.put("target_id", brandId);
        values.put("conversation_id", "WELCOME_CONVERSATION_ID");
        values.put("state", 1);
        values.put("ttr_type", 1);
        values.put("request_id", -1);
        values.put("unread_msg_count", -1);
        values.put("start_timestamp", startTime);
        store.database.insert(values);
        Log2.info("AmsConversations", "created dummy conversation for first message- startTime = " + startTime);
    }
}
