/*
 * Loads every conversation of one brand whose concurrent request counter is above zero, turns each
 * row into a Conversation, and returns the list, or null when the query gives no cursor.
 */
package app.conversation2;

import android.database.Cursor;

import java.util.ArrayList;

import async.AsyncRequest;

public final class FetchConcurrentConversationsCallable implements AsyncRequest.DataLoader {
    public final ConversationRepository conversationStore;
    public final String brandId;

    public FetchConcurrentConversationsCallable(ConversationRepository conversationStore, String brandId) {
        this.conversationStore = conversationStore;
        this.brandId = brandId;
    }

    @Override
    public final Object load() {
        ConversationRepository conversationStore = this.conversationStore;
        Cursor cursor = conversationStore.database.rawQuery("select * from conversations where brand_id = ? and concurrent_requests_counter > 0 ", this.brandId);
        if (cursor != null) {
            try {
                // The list is sized to the row count up front; an empty result gives an empty
                // list, not null.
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
