/*
 * Handles the outcome of closing a dialog: both paths clear the CloseDialogCommand's callback; an
 * error is logged with the dialog id and the exception message, and success also calls the static
 * Account2.resetDialog.
 */
package app.messaging.callbacks;

import app.broadcast2.Callback2;
import app.chat.command.CloseDialogCommand;
import app.common.Log2;
import app.common.Logger;

public final class DialogCloseCallback implements Callback2<Integer, Exception>
{
    public final Account2 controller;
    public final CloseDialogCommand dialog;
    public final String dialogId;

    public DialogCloseCallback(Account2 controller, CloseDialogCommand dialog, String dialogId)
    {
        this.controller = controller;
        this.dialog = dialog;
        this.dialogId = dialogId;
    }

    @Override
    public final void onError(Exception error)
    {
        Logger logger = Log2.logger;

        String errorMessage = ((Exception)error).getMessage();
        Log2.debug("Messaging", "Exception when closing dialog " + this.dialogId + ": " + errorMessage);

        // The callback is cleared only after logging, so the dialog id and message are recorded
        // even if clearing fails.
        this.dialog.setCallback(null);
    }

    @Override
    public final void onSuccess(Integer deleteCount)
    {
        // Clearing comes first, so the command is detached before resetDialog runs; the delete
        // count is not used.
        this.dialog.setCallback(null);

        Account2.resetDialog();
    }
}
