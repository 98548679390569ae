/*
 * Reads the first row whose originatorId matches and parses it with ConsumerInfo.fromCursor, as an
 * AsyncRequest loader. It returns null when there is no cursor or no row, and the cursor is closed
 * after parsing in both cases.
 */
package app.conversation2;

import android.database.Cursor;

import async.AsyncRequest;

public final class OriginatorMessageLoader implements AsyncRequest.DataLoader {
    public final ConsumerInfo store;
    public final String originatorId;

    public OriginatorMessageLoader(ConsumerInfo store, String originatorId) {
        this.store = store;
        this.originatorId = originatorId;
    }

    @Override
    public Object load() {
        Cursor cursor = store.database.query(
                "originatorId=?", null, new String[]{String.valueOf(originatorId)}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return ConsumerInfo.fromCursor(cursor);
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }
}
