package data;

import android.content.ContentValues;

import app.conversation2.FileDao;
import app.conversation2.MessageAttachment;
import app.files.LoadStatusHolder;
import async.AsyncRequest;

/**
 * Stores the file of a file message in the files table, tied to the message's row; the result is
 * the new file row id.
 */
public final class AddFileMessageOperation implements AsyncRequest.DataLoader<Long> {

    public final FileDao fileDao;
    public final MessageAttachment file;
    public final long messageRowId;

    public AddFileMessageOperation(final FileDao fileDao, final MessageAttachment file, final long messageRowId) {
        this.fileDao = fileDao;
        this.file = file;
        this.messageRowId = messageRowId;
    }

    @Override
    public Long load() {
        final ContentValues values = new ContentValues();
        values.put("relatedMessageRowID", messageRowId);
        values.put("fileType", file.fileType);
        values.put("preview", file.preview);
        values.put("localUrl", file.localUrl);
        values.put("localUrlTimestamp", System.currentTimeMillis());
        final LoadStatusHolder.LoadStatus status = file.loadStatus != null ? file.loadStatus : LoadStatusHolder.LoadStatus.NOT_STARTED;
        values.put("loadStatus", status.ordinal());
        values.put("swiftPath", file.swiftPath);
        return fileDao.database.insert(values);
    }
}
