/*
 * Stores the top spam list in top_spam_list_table, one row per formatted phone number with its
 * spam type code. replaceTopSpamList inserts each entry of the set within one transaction and
 * deletes nothing. clearTopSpamList removes every row in its own transaction.
 */
package directory;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.spam.SpamNumberEntry;

import java.util.HashSet;

public final class TopSpamStore {
    public static final String[] columns = new String[]{
            "phone_number",               // Numéro de téléphone
            "spam_type"                   // Type de 'spam'
    };

    public static void replaceTopSpamList(Context context, HashSet<SpamNumberEntry> newList) {

        // A single ContentValues is reused; each pass overwrites both keys before inserting.
        ContentValues values = new ContentValues();
        SQLiteDatabase mWritableDatabase = DatabaseHelper.getInstance(
                context.getApplicationContext()).getWritableDatabase();

        /* We're adding multiple rows, so use one transaction for better performance. */
        mWritableDatabase.beginTransaction();
        try {
            for (SpamNumberEntry entry : newList) {
                values.put("phone_number", entry.phoneNumber.formattedNumber);
                values.put("spam_type", Integer.valueOf(entry.spamType.code));
                mWritableDatabase.insert("top_spam_list_table", null, values);
            }
            // Reached only after the whole loop; if anything in it throws, endTransaction rolls
            // back every row this call inserted.
            mWritableDatabase.setTransactionSuccessful();
        } finally {
            mWritableDatabase.endTransaction();
        }
    }


    public static void clearTopSpamList(Context context) {
        SQLiteDatabase mWritableDatabase = DatabaseHelper.getInstance(context)
                .getWritableDatabase();
        mWritableDatabase.beginTransaction();
        try {
            // A null where clause matches all rows.
            mWritableDatabase.delete("top_spam_list_table", null, null);
            mWritableDatabase.setTransactionSuccessful();
        } finally {
            mWritableDatabase.endTransaction();
        }
    }
}
