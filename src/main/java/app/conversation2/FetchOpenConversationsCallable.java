/*
 * Loads open conversations (state 0) of one brand whose ids appear in a caller-built list, returns
 * them as Conversation objects, and returns null when the query gives no cursor.
 */
package app.conversation2;

import android.database.Cursor;

import java.util.ArrayList;

import async.AsyncRequest;

public final class FetchOpenConversationsCallable implements AsyncRequest.DataLoader {
    public final ConversationRepository conversationStore;
    /**
     * Inserted as-is inside IN (...), so the caller must pass it already formatted as a
     * comma-separated list of SQL values.
     */
    public final String conversationIds;
    public final String brandId;

    public FetchOpenConversationsCallable(ConversationRepository conversationStore, String conversationIds, String brandId) {
        this.conversationStore = conversationStore;
        this.conversationIds = conversationIds;
        this.brandId = brandId;
    }

    @Override
    public final Object load() {
        ConversationRepository conversationStore = this.conversationStore;
        // Only brandId is bound as an argument; the id list is part of the SQL text itself.
        Cursor cursor = conversationStore.database.rawQuery("SELECT * FROM conversations WHERE brand_id = ? ".concat(" AND state = 0 AND conversation_id IN (" + this.conversationIds + ")"), this.brandId);
        if (cursor != null) {
            try {
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    arrayList.add(new Conversation(cursor));
                }
                cursor.close();
                return arrayList;
            } catch (Throwable th) {
                try {
                    cursor.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }
}
