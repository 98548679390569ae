package app.conversation2;

import android.content.ContentValues;

import app.files.LoadStatusHolder;

/**
 * Writes a transfer status to one row of the files table, chosen by _id, then tells the callback.
 * The status is stored by ordinal, as MessageAttachment reads it back.
 */
public final class FileStatusUpdate implements Runnable
{
    public final FileDao fileDao;
    public final LoadStatusHolder.LoadStatus loadStatus;
    public final long fileId;
    public final FileDao.VarargsCallback callback;

    public FileStatusUpdate(FileDao fileDao, LoadStatusHolder.LoadStatus loadStatus, long fileId, FileDao.VarargsCallback callback)
    {
        this.fileDao = fileDao;
        this.loadStatus = loadStatus;
        this.fileId = fileId;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        ContentValues values = new ContentValues();
        values.put("loadStatus", loadStatus.ordinal());
        fileDao.database.update(values, "_id =? ", new String[]{String.valueOf(fileId)});
        // No result values: an empty Void array, as FileUploadCallback reads them.
        if (callback != null) {
            callback.onResults((Object[]) new Void[0]);
        }
    }
}
