/*
 * Adjusts the concurrent_requests_counter of one conversation row by a signed amount, reading the
 * current value and writing the sum back.
 */
package app.conversation2;

import android.content.ContentValues;
import android.database.Cursor;

import async.Database;
import app.common.Log2;

public final class ConversationRequestCounter implements Runnable
{
    public final ConversationRepository conversationStore;
    public final String conversationId;
    public final int addedValue;

    public ConversationRequestCounter(ConversationRepository dataStorage, String conversationId, int addValue)
    {
        this.conversationStore = dataStorage;
        this.conversationId = conversationId;
        this.addedValue = addValue;
    }

    @Override
    public final void run()
    {
        int addedValue = this.addedValue;
        ConversationRepository conversationStore = this.conversationStore;
        String id = conversationId;
        // Stays 0 when the cursor is null or finds no row, so the written value is then just
        // addedValue.
        int numOfRequestsInProgress = 0;
        String[] projection = new String[]{"concurrent_requests_counter"};
        String[] selectionArgs = new String[]{id};
        String selection = "conversation_id = ? ";
        Database db = conversationStore.database;
        // Try-with-resources closes the cursor after the update as well; a null cursor is allowed
        // and simply not closed.
        try (Cursor cursor = db.query(selection, projection, selectionArgs, null))
        {
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    int index = cursor.getColumnIndex("concurrent_requests_counter");
                    numOfRequestsInProgress = cursor.getInt(index);
                }
            }
            Log2.debug("AmsConversations", "update request for conversation in DB: " + id + ", requests in progress: " + numOfRequestsInProgress + " added value = " + addedValue);

            ContentValues values = new ContentValues();
            // Example: a stored 2 with addedValue -1 writes 1; the update matches no row if the
            // conversation is absent.
            int writeValue = numOfRequestsInProgress + addedValue;
            values.put("concurrent_requests_counter", writeValue);
            String whereClause = "conversation_id=?";
            // String.valueOf on the id, already a string, yields the same text, or "null" for a
            // null id.
            String[] whereArgs = new String[]{String.valueOf(id)};
            db.update(values, whereClause, whereArgs);
        }
    }
}
