/*
 * Writes a bare consumer profile row for a user id and account key. run() fills an otherwise empty
 * ProfileRequest, converts it with ConsumerInfo.toContentValues and uses replace, so a row that
 * conflicts on a unique key is overwritten rather than duplicated.
 */
package app.conversation2;

import android.content.ContentValues;

import app.audio.ChatExtra;
import app.profile.ConversationInfo;
import async.Database;

public final class ConsumerInsertTask implements Runnable {

	public final ConsumerInfo dao;
	public final String userId;
	public final String accountKey;

	public ConsumerInsertTask(ConsumerInfo dao, String userId, String accountKey) {
		this.dao = dao;
		this.userId = userId;
		this.accountKey = accountKey;
	}

	@Override
	public void run() {
		ProfileRequest user = new ProfileRequest("", "", ConversationInfo.ParticipantKind.CONSUMER);
		user.id = userId;
		user.brandId = accountKey;
		user.version = ChatExtra.VERSION_1;
		ContentValues values = ConsumerInfo.toContentValues(user);
		Database db = dao.database;
		db.helper.getWritableDatabase().replace(db.tableName, null, values);
	}
}
