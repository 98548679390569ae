/*
 * Finds the message with a given server sequence under the fixed dialog id KEY_WELCOME_DIALOG_ID
 * and parses the first match, as an AsyncRequest loader. It returns null when there is no cursor
 * or no matching row. The cursor is closed after parsing in both cases.
 */
package app.conversation2;

import android.database.Cursor;

import async.AsyncRequest;

public final class WelcomeDialogLoader implements AsyncRequest.DataLoader {
    public final DialogController store;
    public final int serverSequence;

    public WelcomeDialogLoader(DialogController store, int serverSequence) {
        this.store = store;
        this.serverSequence = serverSequence;
    }

    @Override
    public Object load() {
        Cursor cursor = store.database.query(
                "serverSequence =? AND dialogId =?", null,
                new String[]{String.valueOf(serverSequence), "KEY_WELCOME_DIALOG_ID"},
                null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return DialogController.parse(cursor);
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }
}
