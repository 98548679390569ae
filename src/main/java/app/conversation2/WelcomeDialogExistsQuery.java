/*
 * Reports as a Boolean whether the dialogs table holds a row with id KEY_WELCOME_DIALOG_ID, the
 * same id that TempDialogIdCallback matches on message rows.
 */
package app.conversation2;

import android.database.Cursor;

import async.AsyncRequest;

public final class WelcomeDialogExistsQuery implements AsyncRequest.DataLoader {

    public final ConversationService store;

    public WelcomeDialogExistsQuery(ConversationService store) {
        this.store = store;
    }

    @Override
    public final Object load() {
        Boolean exist = false;
        String WELCOME_DIALOG_ID = "KEY_WELCOME_DIALOG_ID";
        Cursor cur = store.database.rawQuery("select * from dialogs where dialog_id = ?",
                WELCOME_DIALOG_ID);
        // try-with-resources closes the cursor and skips the close when the cursor is null.
        try (cur) {

            if (cur != null) {
                // Any matching row makes the result true. No cursor or no row leaves it false.
                if (cur.moveToFirst()) {
                    exist = true;
                }
            }
        }
        return exist;
    }
}
