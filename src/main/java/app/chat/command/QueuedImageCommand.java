/*
 * Resends an image message that is already stored: instead of inserting a row it marks the row for
 * its eventId as QUEUED, runs the store's send request for that event and hands the result to
 * QueuedRowIdCallback along with the caller's callback.
 */
package app.chat.command;

import async.AsyncRequest;
import callbacks.QueuedRowIdCallback;
import app.audio.MaskedMessage;
import app.conversation2.ChatMessage2.MessageStatus;
import app.messaging.callbacks.Account2;

public final class QueuedImageCommand extends ConsumerImageMessageCommand {

	public long retryCount;

	public QueuedImageCommand(
		MaskedMessage message,
		String brandId, String conversationId, String contentType, String thumbnailPath,
		String localFilePath, String fileId, Account2 manager) {
		super(message, brandId, conversationId, contentType, thumbnailPath, localFilePath, fileId, manager);
	}

	@Override
	public final void addMessageToDbAndSend(
		String dialogId, MaskedMessage message, MessageStatus sendMode,
		AsyncRequest.ResultCallback<Long> r) {
		// The dialogId, message and sendMode arguments are not used; the row is found by
		// this.eventId alone.
		Account2 manager = this.manager;
		manager.messageStore.updateMessageStatus(this.eventId, MessageStatus.QUEUED);
		AsyncRequest request = manager.messageStore.createSendRequest(this.eventId);
		request.callback = new QueuedRowIdCallback(this, r);
		request.execute();
	}

	@Override
	public final boolean isQueueable() {
		return false;
	}

}
