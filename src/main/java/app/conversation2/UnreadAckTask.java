package app.conversation2;

import android.database.Cursor;
import android.text.TextUtils;

import app.chat.command.AcceptStatusCommand;
import app.chat.ui.StringLogHelper;
import app.common.Log2;
import app.common.Logger;
import async.Database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the unread messages of a target or brand that were not sent by the given originator
 * and sends read acks for them to the server.
 */
public final class UnreadAckTask implements Runnable {

	public final DialogController repository;
	public final String targetId;
	public final String originatorId;
	public final String brandId;

	public UnreadAckTask(DialogController repository, String targetId, String originatorId, String brandId) {
		this.repository = repository;
		this.targetId = targetId;
		this.originatorId = originatorId;
		this.brandId = brandId;
	}

	@Override
	public void run() {
		Database db = repository.database;
		Cursor cursor = null;
		// targetId takes precedence over brandId. If both are empty, the cursor stays null and no
		// acks are sent.
		if (!TextUtils.isEmpty(targetId)) {
			Logger logger = Log2.logger;
			StringLogHelper.logConcat("Get all unread messages for target ", targetId, "AmsMessages");
			// Selects messages with status 2 and a non-negative serverSequence in dialogs with
			// state above 1 for the target. It skips messages from originatorId.
			cursor = db.rawQuery("select m.serverSequence, c.dialog_id, c.conversation_id from messages m, dialogs c where "
					+ "c.state>? and c.target_id=? and m.status =? and m.dialogId=c.dialog_id and m.serverSequence >= '0' "
					+ "and m.originatorId != ?", 1, targetId, 2, originatorId);
		} else if (!TextUtils.isEmpty(brandId)) {
			Logger logger = Log2.logger;
			StringLogHelper.logConcat("Get all unread messages for brand ", brandId, "AmsMessages");;
			cursor = db.rawQuery("select m.serverSequence, c.dialog_id, c.conversation_id  from messages m, dialogs c where "
            + "c.brand_id=? and c.state>? and m.status =? and m.dialogId=c.dialog_id and m.serverSequence >= '0' "
					+ "and m.originatorId != ?", brandId, 1, 2, originatorId);
		}
		// nothing found: look in the dialogs with state 0 instead
		if (cursor != null && !cursor.moveToFirst()) {
			// Fallback query. It runs only when the first query matched no rows, and it searches
			// dialogs whose state is exactly 0.
			if (!TextUtils.isEmpty(targetId)) {
				cursor = db.rawQuery("select m.serverSequence, c.dialog_id, c.conversation_id  from messages m, dialogs c where c.target_id=? "
						+ "and c.state=? and m.status =? and m.dialogId=c.dialog_id and m.serverSequence >= '0' and m.originatorId != ?"
						, targetId, 0, 2, originatorId);
			} else if (!TextUtils.isEmpty(brandId)) {
				cursor = db.rawQuery("select m.serverSequence, c.dialog_id, c.conversation_id  from messages m, dialogs c where c.brand_id=? "
						+ "and c.state=? and m.status =? and m.dialogId=c.dialog_id and m.serverSequence >= '0' and m.originatorId != ?"
						, brandId, 0, 2, originatorId);
			}
		}
		// Groups sequences by dialog id in cursor order. conversationIds keeps the last
		// conversation id read for each dialog.
		Map<String, List<Integer>> map = new HashMap<>();
		Map<String, String> conversationIds = new HashMap<>();
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						String dialogId = cursor.getString(cursor.getColumnIndex("dialog_id"));
						conversationIds.put(dialogId, cursor.getString(cursor.getColumnIndex("conversation_id")));
						List<Integer> seqs = map.get(dialogId);
						if (seqs == null) {
							seqs = new ArrayList<>();
							map.put(dialogId, seqs);
						}
						// add the sequence to the list
						seqs.add(cursor.getInt(cursor.getColumnIndex("serverSequence")));
					} while (cursor.moveToNext());
				}
			} finally {
				cursor.close();
			}

			// Sends one ack command per dialog. HashMap order means the dialogs are acked in no
			// fixed order.
			for (String dialogId : map.keySet()) {
				Logger logger = Log2.logger;
				Log2.info("AmsMessages", "Send a read ack to the server for dialog id "
						+ dialogId + " on the following sequences: " + map.get(dialogId));
				String conversationId = conversationIds.get(dialogId);
				// The connection is always looked up by brandId, even on the target path. The id
				// passed on is targetId when it is set, otherwise brandId.
				new AcceptStatusCommand(repository.messaging.accountsController.getConnectionUrl(brandId),
						TextUtils.isEmpty(targetId) ? brandId : targetId, dialogId, conversationId, map.get(dialogId)).execute();
			}
		}
	}
}
