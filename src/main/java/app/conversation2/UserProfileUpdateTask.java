/*
 * Saves a user profile and announces the change by broadcast. run() stamps the version, then
 * replaces the row built by ConsumerInfo.toContentValues. It then branches on kind. A consumer
 * also gets a ConsumerIdUpdater queued for its brand and a consumer-changed broadcast. Any other
 * kind sends an agent-changed broadcast that also carries the nickname.
 */
package app.conversation2;

import android.content.ContentValues;
import android.os.Bundle;

import app.audio.BroadcastSender;
import app.audio.ChatExtra;
import app.common.Log2;
import app.common.Logger;
import app.profile.ConversationInfo;
import async.Database;
import async.TaskExecutor;

public final class UserProfileUpdateTask implements Runnable {

	public final ConsumerInfo dao;
	public final ProfileRequest user;

	public UserProfileUpdateTask(ConsumerInfo dao, ProfileRequest user) {
		this.dao = dao;
		this.user = user;
	}

	@Override
	public void run() {
		Logger logger = Log2.logger;
		StringBuilder sb = new StringBuilder("updateUserProfile type:")
				.append(user.kind)
				.append(", id = ")
				.append(user.id);
		Log2.info("AmsUsers", sb.toString());
		// The version is set on the passed-in object itself, so whoever else holds this
		// ProfileRequest sees the change.
		user.version = ChatExtra.VERSION_1;
		ContentValues values = ConsumerInfo.toContentValues(user);
		Database db = dao.database;
		db.helper.getWritableDatabase().replace(db.tableName, null, values);
		// A null kind compares unequal here and takes the agent branch.
		if (ConversationInfo.ParticipantKind.CONSUMER == user.kind) {
			String brandId = user.brandId;
			Runnable updater = new ConsumerIdUpdater(dao, brandId);
			TaskExecutor.execute(updater);
			Bundle bundle = new Bundle();
			bundle.putString("EXTRA_KEY_ID", user.id);
			bundle.putString("EXTRA_KEY_FULL_NAME", user.getFullName());
			BroadcastSender.sendBroadcastWithExtras(bundle, "BROADCAST_CONSUMER_CHANGED");
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("EXTRA_KEY_AGENT_SERVER_ID", user.id);
			bundle.putString("EXTRA_KEY_AGENT_FULL_NAME", user.getFullName());
			bundle.putString("EXTRA_KEY_AGENT_NICKNAME", user.nickname);
			BroadcastSender.sendBroadcastWithExtras(bundle, "BROADCAST_AGENT_CHANGED");
		}
	}
}
