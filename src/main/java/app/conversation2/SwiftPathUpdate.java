/*
 * Writes a swift path onto one files row, chosen by _id equal to fileId; other columns are left
 * unchanged.
 */
package app.conversation2;

import android.content.ContentValues;

import async.Database;

public final class SwiftPathUpdate implements Runnable
{
    public final FileDao fileDao;
    public final String swiftPath;
    public final Long fileId;

    public SwiftPathUpdate(FileDao fileDao, String swiftPath, Long fileId)
    {
        this.fileDao = fileDao;
        this.swiftPath = swiftPath;
        this.fileId = fileId;
    }

    @Override
    public final void run()
    {
        FileDao fileDao = this.fileDao;
        // Fails with NullPointerException here when fileDao is null.
        fileDao.getClass();

        ContentValues values = new ContentValues();
        values.put("swiftPath", swiftPath);
        String whereClause = "_id =? ";
        Database database = fileDao.database;
        // The boxed id is turned into text for the placeholder.
        String[] args = new String[]{String.valueOf(fileId)};
        database.update(values, whereClause, args);
    }
}
