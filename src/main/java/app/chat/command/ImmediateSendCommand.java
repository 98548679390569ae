package app.chat.command;

import async.AsyncRequest;
import app.audio.MaskedMessage;
import app.conversation2.ChatMessage2.MessageStatus;
import app.messaging.callbacks.Account2;

/**
 * Sends the message without adding it to the DB first. The method
 * {@link #addMessageToDbAndSend(String, MaskedMessage, MessageStatus, AsyncRequest.ResultCallback)} is overridden
 * to skip saving the message to the DB.
 */
public class ImmediateSendCommand extends SendMessageCommand {

	public ImmediateSendCommand(Account2 manager, String eventId, String brandId, String conversationId,
	                            MaskedMessage message) {
		super(manager, brandId, conversationId, message);

		// Set after super so the caller's event id is the one sent; addMessageToDbAndSend here
		// never replaces it.
		this.eventId = eventId;
	}

	@Override
	public final void addMessageToDbAndSend(
		String dialogId, MaskedMessage message, MessageStatus sendMode, AsyncRequest.ResultCallback<Long> r) {
		// Callers waiting for a row id receive null and must accept it.
		if (r != null) {
			r.onResult(null);
		}

		this.sendMessageIfDialogIsOpen();
	}

	@Override
	public final boolean isQueueable() {
		// Always false; this command is never reported as queueable.
		return false;
	}

}
