/*
 * Rewrites the stored type of each message in one dialog from one originator to its bot
 * counterpart, then notifies the repository. load() queries the _id and type of the matching rows,
 * maps each type through MessageType2.asBotType and updates that row by _id, one row at a time.
 * Any exception is logged and swallowed, the dialog-updated notification still runs afterwards,
 * and the loader returns null.
 */
package app.conversation2;

import android.content.ContentValues;
import android.database.Cursor;

import app.common.Log2;
import app.common.Logger;
import async.AsyncRequest;
import async.Database;

public final class BotMessageTypeUpdater implements AsyncRequest.DataLoader
{
	public final DialogController repository;

	public final String dialogId;
    public final String originatorId;

	public BotMessageTypeUpdater(DialogController repository, String dialogId, String originatorId) {
		this.repository = repository;
		this.dialogId = dialogId;
		this.originatorId = originatorId;
	}

	@Override
	public Object load() {
		Database db = repository.database;
		String[] projection = {"_id", "type"};
		String dialogId = this.dialogId;
		// These bind positionally to the two placeholders in the selection: dialogId first, then
		// originatorId.
		final String[] args = {dialogId, originatorId};
        Logger logger = Log2.logger;
        Log2.info("AmsMessages", "Searching for dialog " + dialogId + " and user " + originatorId);
        try {
			Cursor c = db.query("dialogId = ? AND originatorId = ? ", projection, args, null);
            if(c!=null) {
                try {
                    if (c.moveToFirst()) {

                        do {
                            long id = c.getLong(c.getColumnIndex("_id"));
                            int messageType = c.getInt(c.getColumnIndex("type"));
                            // The stored int is used as an index into MessageType2.values(), so a
                            // value outside that range throws, and the outer catch logs it and
                            // skips the remaining rows.
                            ChatMessage2.MessageType2 type = ChatMessage2.MessageType2.asBotType(ChatMessage2.MessageType2.values()[messageType]);
                            ContentValues vals = new ContentValues();
                            vals.put("type", type.ordinal());
                            String[] oneArg = {String.valueOf(id)};
                            // Each update targets a single _id, so the logged count is for one
                            // row, not a running total.
                            int updated = db.update(vals, "_id = ?", oneArg);
                            Log2.info("AmsMessages", "Updated bot messages count: " + updated);
                        } while (c.moveToNext());
                    }
                } finally {
                    // Closing in finally releases the cursor even when an update inside the loop
                    // throws.
                    c.close();
                }
            }
        } catch (Exception e) {
            Log2.error("AmsMessages", "Failed to update bot messages", e);
        }

        // Hands the listener the whole dialog again, whether or not the updates succeeded.
        repository.notifyDialogUpdated(dialogId);
		return null;
	}
}
