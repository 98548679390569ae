/*
 * Asks the server to close a dialog, but only when it is the dialog ConversationService reports as
 * active. Otherwise execute just logs a warning. execute keeps the built request as
 * pendingCommand. setCallback works before or after execute, because it also copies the callback
 * onto a request that already exists.
 */
package app.chat.command;

import app.broadcast2.Callback2;
import app.broadcast2.Task2;
import app.chat.request.CloseDialogRequest;
import app.common.Log2;
import app.conversation2.ConversationService;
import app.conversation2.DialogModel;
import app.errors.ErrorCode;
import app.socket.SocketManager;

public final class CloseDialogCommand implements Task2 {

    public Callback2<Integer, Exception> callback;
    public CloseDialogRequest pendingCommand;

    public final ConversationService dialogRegistry;
    public final String agentId;
    public final String dialogId;

    public CloseDialogCommand(ConversationService dialogRegistry, String dialogId, String agentId) {
        this.dialogRegistry = dialogRegistry;
        this.agentId = agentId;
        this.dialogId = dialogId;
    }

    public final void setCallback(Callback2<Integer, Exception> callback) {
        this.callback = callback;

        // Reads the field once, so the null check and the assignment act on the same request.
        CloseDialogRequest command = pendingCommand;
        if (command != null) {
            command.callback = callback;
        }
    }

    @Override
    public final void execute() {

        DialogModel dm = dialogRegistry.getActiveDialog();

        if (dm != null) {
            String openDialogId = dm.dialogId;
            // The ids are compared case-insensitively, so "abc" closes an active "ABC". The
            // request takes the active dialog's own id and conversation id, not the field's
            // spelling.
            if (openDialogId.equalsIgnoreCase(dialogId)) {
                pendingCommand = new CloseDialogRequest(this.agentId, openDialogId, dm.conversationId);
                pendingCommand.callback = callback;
                SocketManager.getInstance().sendRequest(pendingCommand);
            } else {
                Log2.warn("CloseDialogCommand", ErrorCode.ERR_000000E3, "The dialog with this ID (" + dialogId + ") is not an active dialog");
            }
        } else {
            Log2.warn("CloseDialogCommand", ErrorCode.ERR_000000E4, "No open dialog found. Aborting resolve conversation command.");
        }
    }
}
