/*
 * Resolves the conversation stored under a key and does nothing when none is open. In dialog flow
 * it builds closing conversation data and runs a close request; that request's background task
 * collects the dialogs, and its callback closes the open ones and reports success. Otherwise it
 * sends a resolve request for the dialog id over the socket. Set the listener before execute() if
 * the outcome should be reported.
 */
package app.chat.command;

import async.AsyncRequest;
import app.conversation2.Conversation;
import app.conversation2.ConversationData;
import app.conversation2.ConversationRepository;
import app.conversation2.DialogModel;
import app.common.Log2;
import app.chat.request.ResolveConversationRequest;
import app.socket.SocketManager;
import model.ChatStateEvent;
import app.broadcast2.Task2;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * Resolves the open conversation.
 */
public final class ResolveConversationCommand implements Task2 {

	public final ConversationRepository conversationStore;
	public final String dialogId;
	/**
	 * Read when the socket request is built or when the close callback runs; null means nobody is
	 * told.
	 */
	public SendMessageCommand.ResolveCallback listener;
	public final String conversationKey;

	/**
	 * If {@code true} the conversation and its open dialogs are closed locally, otherwise a resolve request is sent
	 * over the socket.
	 */
	public boolean useDialogFlow = false;

	public ResolveConversationCommand(ConversationRepository conversationStore, String key,
	                                  @Nullable String dialogId) {
		this.conversationStore = conversationStore;
		this.dialogId = dialogId;
		this.conversationKey = key;
	}

	@Override
	public final void execute() {
		String key = conversationKey;
		// Checked first, so neither the local close nor the socket request runs without an open
		// conversation.
		if (!conversationStore.hasOpenConversation(key)) {
			Log2.warn("ResolveConversationCommand", "No open conversation found. aborting resolve conversation command");
			return;
		}

		Conversation ce = conversationStore.getConversation(key);
		if (useDialogFlow) {
			ArrayList<DialogModel> dialogs = new ArrayList<>();
			ConversationData dialog = new ConversationData(key, ce, dialogs);
			dialog.closeReason = ChatStateEvent.CONSUMER;
			dialog.endTimestamp = System.currentTimeMillis();

			// The background task fills this list and CloseDialogCallback iterates it, so both
			// must get this same instance.
			ArrayList<DialogModel> messages = new ArrayList<>();

			AsyncRequest request = conversationStore.closeConversation(dialog, false);
			request.backgroundTask = new AppendDialogMessagesTask(dialog, messages);
			request.callback = new CloseDialogCallback(this, messages, dialog);
			request.execute();
		} else {
			String conversationId = ce.conversationId;
			String dialogId = this.dialogId;
			ResolveConversationRequest request = new ResolveConversationRequest(dialogId);
			request.conversationId = conversationId;
			request.callback = listener;
			SocketManager.getInstance().sendRequest(request);
		}
	}

}
