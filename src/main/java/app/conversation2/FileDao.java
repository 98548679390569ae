/*
 * Reads single rows of the files table as MessageAttachment objects. Both lookups bind the numeric
 * id as text, return the first match, or null when the cursor is null or empty, and close the
 * cursor in a finally block even when returning from inside it.
 */
package app.conversation2;

import android.database.Cursor;

import database.ConversationDao;

public final class FileDao extends ConversationDao
{
    public FileDao()
    {
        super("files");
    }

    /**
     * Matches on relatedMessageRowID, so when several files point at one message only the first
     * row returned is read.
     */
    public final MessageAttachment findByRelatedMessageId(long messageId)
    {
        String sql = "SELECT * FROM files WHERE relatedMessageRowID=? ";
        Object[] args = new Object[]{String.valueOf(messageId)};
        Cursor cursor = database.rawQuery(sql, args);
        if (cursor != null)
        {
            try
            {
                if (cursor.moveToFirst())
                {
                    return MessageAttachment.fromCursor(cursor);
                }
            }
            finally
            {
                cursor.close();
            }
        }
        return null;
    }

    public final MessageAttachment findFileById(long rowId)
    {
        String sql = "SELECT * FROM files WHERE _id=? ";
        Object[] args = new Object[]{String.valueOf(rowId)};
        Cursor cursor = database.rawQuery(sql, args);
        if (cursor != null)
        {
            try
            {
                if (cursor.moveToFirst())
                {
                    return MessageAttachment.fromCursor(cursor);
                }
            }
            finally
            {
                cursor.close();
            }
        }
        return null;
    }

    public FileDao(String path)
    {
        super(path);
    }

    /**
     * Callback taking any number of results of one type.
     */
    public interface VarargsCallback<T>
    {
        void onResults(T... values);
    }
}
