/*
 * Receives the active dialog, or null. It stores the command's message under that dialog's id, or
 * under OFFLINE_DIALOG when there is no active dialog.
 */
package app.chat.command;

import async.AsyncRequest;
import app.common.Log2;
import app.conversation2.DialogModel;

public final class SendMessageResultCallback implements AsyncRequest.ResultCallback {

    public final SendMessageCommand command;

    public SendMessageResultCallback(SendMessageCommand command) {
        this.command = command;
    }

    @Override
    public final void onResult(Object result) {
        DialogModel openDialog = (DialogModel) result;
        String dialogId = "OFFLINE_DIALOG";
        if (openDialog != null) {
            SendMessageCommand command = this.command;
            String openDialogId = openDialog.dialogId;
            dialogId = openDialogId;

            // A last server sequence of -1 marks a dialog with no sequence yet. Welcome metadata
            // is then formed for the brand and the sequence moves from -1 to 0, so later messages
            // to the same dialog skip this step.
            if (openDialog.lastServerSequence == -1) {
                Log2.debug("SendMessageCommand", "Adding metadata for offline message.");
                String g = command.brandId;
                command.formWelcomeMetadata(g);
                openDialog.updateLastServerSequence(openDialog.lastServerSequence + 1);
            }
        }
        SendMessageCommand command2 = this.command;
        command2.addMessageToDb(dialogId, command2.message);
    }
}
