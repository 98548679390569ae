/*
 * Form message command that never stores its message: it passes null to the caller's callback
 * where a row id would go, then goes straight to sendMessageIfDialogIsOpen.
 */
package app.chat.command;

import async.AsyncRequest;
import app.audio.MaskedMessage;
import app.conversation2.ChatMessage2.MessageStatus;
import app.conversation2.FormState;
import app.messaging.callbacks.Account2;

public final class SkipSendCommand extends ConsumerFormMessageCommand {

	public SkipSendCommand(FormState formState, MaskedMessage message, Account2 manager) {
		super(formState, message, manager);
	}

	@Override
	public final void addMessageToDbAndSend(
		String dialogId, MaskedMessage message, MessageStatus sendMode,
		AsyncRequest.ResultCallback<Long> r) {
		if (r != null) {
			r.onResult(null);
		}

		this.sendMessageIfDialogIsOpen();
	}

}
