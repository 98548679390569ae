/*
 * Takes the dialog found for an offline file send and stores the owner's message in OFFLINE mode
 * under that dialog's id, or under OFFLINE_DIALOG when no dialog was found.
 */
package app.chat.command;

import async.AsyncRequest;
import app.conversation2.ChatMessage2.MessageStatus;
import app.conversation2.DialogModel;
import app.common.Log2;

public final class DialogLookupCallback implements AsyncRequest.ResultCallback<DialogModel> {

	public final SendFileCommand owner;

	public DialogLookupCallback(SendFileCommand sendFileCommand) {
		owner = sendFileCommand;
	}

	@Override
	public final void onResult(DialogModel d) {
		SendFileCommand owner = this.owner;
		String dialogId;
		if (d == null) {
			dialogId = "OFFLINE_DIALOG";
		} else {
			dialogId = d.dialogId;

			// if the destination dialog is created offline
			// inject conversation metadata, if it is not already injected
			if (d.lastServerSequence == -1) {
				Log2.debug("SendFileCommand", "Adding metadata for offline message.");
				owner.formWelcomeMetadata(owner.brandId);
				d.updateLastServerSequence(d.lastServerSequence + 1);
			}
		}
		owner.addMessageToDbAndSend(dialogId, owner.message, MessageStatus.OFFLINE, null);
	}

}
