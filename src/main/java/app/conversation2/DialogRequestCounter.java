/*
 * Adds a signed amount to one dialog row's concurrent_requests_counter by reading the stored value
 * and writing back the sum, inside a try-with-resources that closes the cursor.
 */
package app.conversation2;

import android.content.ContentValues;
import android.database.Cursor;

import async.Database;
import app.common.Log2;

public final class DialogRequestCounter implements Runnable
{
    public final ConversationService database;
    public final String dialogId;
    public final int addedValue;

    public DialogRequestCounter(ConversationService database, String dialogId, int addValue)
    {
        this.database = database;
        this.dialogId = dialogId;
        this.addedValue = addValue;
    }

    @Override
    public final void run()
    {
        int addedValue = this.addedValue;
        ConversationService database = this.database;
        String id = dialogId;
        int numOfRequestsInProgress = 0;
        String[] projection = new String[]{"concurrent_requests_counter"};
        String[] selectionArgs = new String[]{id};
        String selection = "dialog_id = ? ";
        Database db = database.database;
        try (Cursor cursor = db.query(selection, projection, selectionArgs, null))
        {
            // With no cursor or no matching row the count starts at 0, so +1 writes 1 and -1
            // writes -1.
            if (cursor != null && cursor.moveToFirst())
            {
                int index = cursor.getColumnIndex("concurrent_requests_counter");
                numOfRequestsInProgress = cursor.getInt(index);
            }
            Log2.debug("AmsDialogs", "update request for dialog in DB: " + id + ", requests in progress: " + numOfRequestsInProgress + " added value = " + addedValue);

            ContentValues values = new ContentValues();
            // Example: 3 in progress plus -1 writes 2; a dialog id with no row leaves the table
            // unchanged.
            int writeValue = numOfRequestsInProgress + addedValue;
            values.put("concurrent_requests_counter", writeValue);
            String whereClause = "dialog_id=?";
            String[] whereArgs = new String[]{String.valueOf(id)};
            db.update(values, whereClause, whereArgs);
        }
    }
}
