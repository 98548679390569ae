/*
 * Deletes every database row with the given target id and returns the delete call's result as the
 * load result.
 */
package app.conversation2;

import async.AsyncRequest;

public final class TargetIdLoader implements AsyncRequest.DataLoader {
	public final ConversationService store;
	public final String[]            targetIdArgs;

	public TargetIdLoader(final ConversationService store, final String targetId) {
		this.store = store;
		this.targetIdArgs = new String[]{targetId};
	}

	@Override
	public final Object load() {
		return store.database.delete("target_id=?", this.targetIdArgs);
	}
}
