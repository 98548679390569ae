/*
 * Deletes rows whose target_id equals the given id and returns the delete call's result.
 */
package app.conversation2;

import async.AsyncRequest;

public final class TargetQuery implements AsyncRequest.DataLoader
{
	public final ConversationRepository repository;

	public final String[] args;

	public TargetQuery(ConversationRepository repository, String targetId) {
		this.repository = repository;
		// The array is built once, so repeated load calls reuse the same argument.
		args = new String[]{targetId};
	}

	@Override
	public Object load() {
		return repository.database.delete("target_id=?", args);
	}
}
