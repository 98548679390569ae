/*
 * Looks up the database row id of the message with a given event id, as the loader of an async
 * request. The first matching row's _id is returned as a Long. No match, a null cursor or any
 * Exception during the query yields -1, and exceptions are logged.
 */
package app.conversation2;

import android.database.Cursor;

import app.common.Log2;
import async.AsyncRequest;
import async.Database;
import app.errors.ErrorCode;

public final class RowIdLookup implements AsyncRequest.DataLoader {
    public final DialogController repository;
    public final String eventId;

    public RowIdLookup(DialogController controller, String targetId) {
        this.repository = controller;
        this.eventId = targetId;
    }

    @Override
    public Object load() {
        long result = -1L;

        DialogController diaController = repository;
        Database database = diaController.database;

        String selection = "eventId = ?";
        String[] selectionArgs = { eventId };
        String[] columnNames = new String[] { "_id" };

        try {
            // No order is requested, so with several rows for one event id the value read is
            // whichever row the cursor yields first.
            Cursor cursor = database.query(selection, columnNames, selectionArgs, null);

            if (cursor != null) {
                try {
                    int colIndex = cursor.getColumnIndex("_id");
                    if (cursor.moveToFirst()) {
                        result = cursor.getLong(colIndex);
                    }
                } catch (Throwable e) {
                    // The cursor is closed before the error is rethrown, with any close failure
                    // attached as suppressed; the outer catch then logs it and -1 is returned.
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }

                    throw e;
                }

                cursor.close();
                return result;
            } else if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Log2.error("AmsMessages", ErrorCode.ERR_00000087, "Exception while getting a rowId by eventId", e);
        }

        return -1L;
    }
}
