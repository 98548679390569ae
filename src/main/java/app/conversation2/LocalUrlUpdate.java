/*
 * Sets the local URL of one files row, chosen by _id, and stamps localUrlTimestamp with the
 * current time; load always returns null.
 */
package app.conversation2;

import android.content.ContentValues;

import async.AsyncRequest;
import async.Database;

public final class LocalUrlUpdate implements AsyncRequest.DataLoader
{
    public final FileDao fileDao;
    public final String localUrl;
    public final long fileId;

    public LocalUrlUpdate(FileDao fileDao, String localUrl, long fileId)
    {
        this.fileDao = fileDao;
        this.localUrl = localUrl;
        this.fileId = fileId;
    }

    @Override
    public final Object load()
    {
        FileDao fileDao = this.fileDao;
        // Throws NullPointerException here when fileDao is null, before any values are built.
        fileDao.getClass();

        ContentValues values = new ContentValues();
        values.put("localUrl", localUrl);
        // The timestamp is taken when load runs, not when the object is constructed.
        values.put("localUrlTimestamp", System.currentTimeMillis());
        String whereClause = "_id =? ";
        Database database = fileDao.database;
        String[] args = new String[]{String.valueOf(fileId)};
        database.update(values, whereClause, args);
        return null;
    }
}
