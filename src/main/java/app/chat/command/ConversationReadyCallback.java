package app.chat.command;

import async.AsyncRequest;
import app.chat.request.ConversationStateRequest;
import app.socket.SocketManager;

/**
 * Sends a request to create a new conversation once the message was added.
 */
public final class ConversationReadyCallback implements AsyncRequest.ResultCallback<Long> {

	public final SendFileCommand owner;

	public ConversationReadyCallback(SendFileCommand sendFileCommand) {
		owner = sendFileCommand;
	}

	@Override
	public final void onResult(Long rowId) {
		// The row id is ignored. A temp conversation request is sent whatever the insert returned.
		ConversationStateRequest request = owner.createTempConversation();
		SocketManager.getInstance().sendRequest(request);
	}

}
