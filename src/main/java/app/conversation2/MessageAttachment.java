/*
 * Holds a file attached to a message: its preview, type, local and remote paths, load status, its
 * own row id and the row id of its message. It is built either directly, starting with load status
 * NOT_STARTED and row id 0, or from a database cursor. It compares by value across all seven
 * fields.
 */
package app.conversation2;

import android.database.Cursor;
import android.provider.BaseColumns;

import java.util.Objects;

import app.files.LoadStatusHolder;

public final class MessageAttachment {
    public String preview;
    public String localUrl;
    public String fileType;
    public String swiftPath;
    public LoadStatusHolder.LoadStatus loadStatus;
    public long relatedMessageRowId;
    public long rowId;

    /**
     * rowId is not set here, so it stays 0 until assigned.
     */
    public MessageAttachment(String preview, String fileType, String localUrl, String swiftPath, long relatedMessageRowId) {
        this.preview  = preview;
        this.fileType = fileType;
        this.localUrl = localUrl;
        this.loadStatus = LoadStatusHolder.LoadStatus.NOT_STARTED;
        this.relatedMessageRowId = relatedMessageRowId;
        this.swiftPath = swiftPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MessageAttachment that = (MessageAttachment) o;
        // Equality includes loadStatus and rowId, so the same file stops being equal to an earlier
        // copy once its load status or row id changes. hashCode hashes the same fields.
        return rowId == that.rowId &&
                relatedMessageRowId == that.relatedMessageRowId &&
                Objects.equals(preview, that.preview) &&
                Objects.equals(swiftPath, that.swiftPath) &&
                Objects.equals(fileType, that.fileType) &&
                Objects.equals(localUrl, that.localUrl) &&
                loadStatus == that.loadStatus;
    }

    @Override
    public int hashCode() {
        return Objects.hash(rowId, preview, swiftPath, fileType, localUrl, relatedMessageRowId, loadStatus);
    }

    public MessageAttachment() {
    }

    public static MessageAttachment fromCursor(Cursor cursor) {
        // A cursor without a relatedMessageRowID column gives null before any other column is
        // read.
        if (cursor.getColumnIndex("relatedMessageRowID") == -1) {
            return null;
        }
        MessageAttachment attachment = new MessageAttachment();
        // When the cursor has a file_row_id column, that column supplies the row id; otherwise _id
        // does.
        final int fileRowId = cursor.getColumnIndex("file_row_id");
        if (fileRowId != -1) {
            attachment.rowId = cursor.getLong(fileRowId);
        } else {
            attachment.rowId = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        }
        attachment.relatedMessageRowId = cursor.getLong(cursor.getColumnIndex("relatedMessageRowID"));
        attachment.preview = cursor.getString(cursor.getColumnIndex("preview"));
        attachment.fileType = cursor.getString(cursor.getColumnIndex("fileType"));
        attachment.localUrl = cursor.getString(cursor.getColumnIndex("localUrl"));
        // The stored int is used as an index into values(). A number beyond the last constant
        // throws ArrayIndexOutOfBoundsException.
        attachment.loadStatus = LoadStatusHolder.LoadStatus.values()[cursor.getInt(cursor.getColumnIndex("loadStatus"))];
        attachment.swiftPath = cursor.getString(cursor.getColumnIndex("swiftPath"));

        return attachment;
    }

}
