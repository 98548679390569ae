/*
 * Receives the result of closing a conversation and, when it is non-null, closes each open dialog
 * in the list filled by AppendDialogMessagesTask against the new conversation data. Whatever the
 * result, the owner's listener then gets an empty success string.
 */
package app.chat.command;

import app.common.Log2;
import async.AsyncRequest;
import app.conversation2.Conversation;
import app.conversation2.ConversationData;
import app.conversation2.DialogModel;
import app.messaging.callbacks.SdkInstanceHolder;

import java.util.ArrayList;

/**
 * Callback that updates the open dialogs once the conversation was closed.
 */
public final class CloseDialogCallback implements AsyncRequest.ResultCallback<Conversation> {

	public final ResolveConversationCommand owner;
	public final ArrayList<DialogModel> dialogs;
	public final ConversationData dialog;

	public CloseDialogCallback(ResolveConversationCommand resolveConversationCommand,
	                           ArrayList<DialogModel> messages, ConversationData newDialog) {
		owner = resolveConversationCommand;
		dialogs = messages;
		dialog = newDialog;
	}

	@Override
	public final void onResult(Conversation t) {
		if (t != null) {
			for (DialogModel d : dialogs) {
				// Dialogs already closed are skipped, so only open ones go through closeDialog.
				if (!d.isOpen()) {
					continue;
				}

				// The close runs synchronously through load(); its result is used only to log the
				// dialog id.
				DialogModel closedDialog = (DialogModel) SdkInstanceHolder.getInstance().state.conversationService
					.closeDialog(dialog, d, false).loader.load();

				StringBuilder builder = new StringBuilder("Updating closed dialog. ");
				Log2.debug("ResolveConversationCommand", builder.append(closedDialog.dialogId).toString());
			}
		}

		// Reached on a null result too, so the listener hears success even when nothing was
		// closed.
		SendMessageCommand.ResolveCallback listener = owner.listener;
		if (listener != null) {
			listener.onSuccess("");
		}
	}

}
