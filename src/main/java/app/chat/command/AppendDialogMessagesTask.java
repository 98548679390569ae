/*
 * Loads the dialogs stored for the conversation's id, appends them to the given list and sets that
 * list as the conversation data's participants. ResolveConversationCommand runs it as a close
 * request's background task, and CloseDialogCallback reads the same list.
 */
package app.chat.command;

import app.conversation2.ConversationData;
import app.conversation2.DialogModel;
import app.messaging.callbacks.SdkInstanceHolder;

import java.util.ArrayList;

public final class AppendDialogMessagesTask implements Runnable {

	public final ConversationData dialog;
	public final ArrayList<DialogModel> messages;

	public AppendDialogMessagesTask(ConversationData dialog, ArrayList<DialogModel> messages) {
		this.dialog = dialog;
		this.messages = messages;
	}

	@Override
	public final void run() {
		ArrayList<DialogModel> dialogEntities = SdkInstanceHolder.getInstance().state.conversationService
			.getDialogs(dialog.conversationId).loader.load();
		messages.addAll(dialogEntities);
		dialog.setParticipants(messages);
	}

}
