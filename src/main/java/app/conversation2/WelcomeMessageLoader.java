/*
 * Reads the text column of the first message with server sequence -5 in the KEY_WELCOME_DIALOG_ID
 * dialog and returns it decrypted, or null when no row matches.
 */
package app.conversation2;

import android.database.Cursor;

import app.audio.ChatExtra;
import async.AsyncRequest;
import app.validation.DbEncryptionHelper;

/**
 * Loads a welcome message text from storage
 */
public final class WelcomeMessageLoader implements AsyncRequest.DataLoader {

    public final DialogController repository;

    public WelcomeMessageLoader(DialogController repository) {
        this.repository = repository;
    }

    @Override
    public Object load() {
        String duplicateQuery = "SELECT text FROM messages WHERE serverSequence =? AND dialogId =?";
        Cursor cursor = repository.database.rawQuery(duplicateQuery, -5, "KEY_WELCOME_DIALOG_ID");
        String text = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                String encryptedText = cursor.getString(cursor.getColumnIndex("text"));
                text = DbEncryptionHelper.decrypt(ChatExtra.VERSION_1, encryptedText);
            }
        } finally {
            // The cursor is closed even when reading or decryption throws, and closing is skipped
            // when the query returned null.
            if (cursor != null) {
                cursor.close();
            }
        }
        return text;
    }
}
