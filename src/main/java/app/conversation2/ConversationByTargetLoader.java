/*
 * Loads a conversation, trying the in-memory cache by id first and otherwise querying the database
 * by both target id and conversation id.
 */
package app.conversation2;

import java.util.HashMap;

import async.AsyncRequest;

public final class ConversationByTargetLoader implements AsyncRequest.DataLoader {
	public final ConversationRepository store;
	public final String conversationId;
	public final String targetId;

	public ConversationByTargetLoader(ConversationRepository store, String conversationId, String targetId) {
		this.store = store;
		this.conversationId = conversationId;
		this.targetId = targetId;
	}

	@Override
	public final Object load() {
		ConversationRepository store = this.store;
		HashMap cache = store.conversationsById;
		String conversationId = this.conversationId;
		Conversation conversation = (Conversation) cache.get(conversationId);
		// A cache hit is returned without checking that its target matches targetId.
		if (conversation != null) {
			return conversation;
		}
		return ConversationRepository.fromCursor(store.database.query("target_id=? and conversation_id=? ", null, new String[]{this.targetId, conversationId}, null));
	}
}
