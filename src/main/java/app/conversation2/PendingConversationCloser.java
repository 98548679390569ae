package app.conversation2;

import android.content.ContentValues;

import app.common.Log2;
import database.ConversationDao;

/**
 * Marks the pending conversations of a brand as closed in the DB
 */
public final class PendingConversationCloser implements Runnable {

    public final ConversationRepository repository;
    public final String brandId;

    /**
     * Update the pending conversations of a brand to the closed state on DB
     * @param repository conversation repository
     * @param brandId brand id
     */
    public PendingConversationCloser(ConversationRepository repository, String brandId) {
        this.repository = repository;
        this.brandId = brandId;
    }

    @Override
    public void run() {
        ConversationDao repository = this.repository;

        ContentValues values = new ContentValues();
        values.put("state", 0);
        // Only rows with state 3 and this brand change to state 0. The logged count may be zero.
        int rowsUpdated = repository.database.update(values, "state =? AND brand_id = ?", new String[]{String.valueOf(3), brandId});
        Log2.log("AmsConversations", "Updated " + rowsUpdated + " pending conversation as Closed on DB");

    }
}
