/*
 * Clears a file's local path and resets its load status, then tells the message store which
 * message row changed. load() first reads the first file row matching localUrl to get its related
 * message row id. It then blanks localUrl and sets loadStatus to 0 on every matching row, and
 * returns the number of rows updated. The notification is queued on TaskExecutor only when a
 * related row was found.
 */
package app.conversation2;

import android.content.ContentValues;
import android.database.Cursor;

import app.common.Log2;
import app.common.Logger;
import app.messaging.callbacks.SdkInstanceHolder;
import async.AsyncRequest;
import async.Database;
import async.TaskExecutor;

public final class LocalUrlRemover implements AsyncRequest.DataLoader {

	public final FileDao dao;
	public final String localUrl;

	public LocalUrlRemover(FileDao dao, String localUrl) {
		this.dao = dao;
		this.localUrl = localUrl;
	}

	@Override
	public Object load() {
		Logger logger = Log2.logger;
		Log2.info("AmsFiles", "query: searching and removing localUrl: " + localUrl);
		// clear the local file reference and reset its load status
		ContentValues values = new ContentValues();
		values.put("localUrl", "");
		values.put("loadStatus", 0);
		Database db = dao.database;
		String[] args = {localUrl};
		// The lookup has to come before the update, because the update rewrites the same column
		// the lookup searches on.
		MessageAttachment file = null;
		Cursor cursor = db.query("localUrl=? ", null, args, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					file = MessageAttachment.fromCursor(cursor);
				}
			} finally {
				cursor.close();
			}
		}
		long messageRowId;
		if (file != null) {
			messageRowId = file.relatedMessageRowId;
		} else {
			// -1 means no file row matched, and it makes the code below log a warning instead of
			// sending a notification.
			messageRowId = -1L;
		}
		int updatedRows = db.update(values, "localUrl=?", new String[]{localUrl});
		DialogController controller = SdkInstanceHolder.getInstance().state.messageStore;
		if (messageRowId < 0L) {
			Log2.warn("AmsMessages", "updateMessageFileChanged cannot be lower than zero! " + messageRowId);
		} else {
			long rowId = messageRowId;
			TaskExecutor.execute(() -> controller.notifyUpdated(rowId));
		}
		Log2.info("AmsFiles", "query: removed " + updatedRows + " records");
		return updatedRows;
	}
}
