/*
 * Voice counterpart of the queued image resend: it marks the stored row for eventId as QUEUED and
 * runs the store's send request, whose row id RowIdCallback records and forwards. The dialogId,
 * message and sendMode arguments are not used.
 */
package app.chat.command;

import async.AsyncRequest;
import app.audio.MaskedMessage;
import app.conversation2.ChatMessage2.MessageStatus;
import app.messaging.callbacks.Account2;

public final class QueuedVoiceCommand extends VoiceMessageCommand {

	/**
	 * Attachment row id that RowIdCallback passes to the upload callback with the message row id;
	 * nothing here sets it.
	 */
	public long rowId2;

	public QueuedVoiceCommand(
		MaskedMessage message, String brandId, String conversationId, String contentType,
		String localFilePath, String fileId, String mimeType, Account2 manager) {

		super(
			message, brandId, conversationId, contentType, localFilePath, fileId, mimeType, manager);
	}

	@Override
	public final void addMessageToDbAndSend(
		String dialogId, MaskedMessage message, MessageStatus sendMode,
		AsyncRequest.ResultCallback<Long> r) {
		Account2 manager = this.manager;
		manager.messageStore.updateMessageStatus(this.eventId, MessageStatus.QUEUED);
		AsyncRequest request = manager.messageStore.createSendRequest(this.eventId);
		request.callback = new RowIdCallback(this, r);
		request.execute();
	}

	@Override
	public final boolean isQueueable() {
		return false;
	}

}
