/*
 * Inserts a new dialog row, registers the model with the service and makes it the current dialog,
 * then broadcasts its target and dialog ids so other parts of the app learn about it.
 */
package app.conversation2;

import android.os.Bundle;

import app.audio.BroadcastSender;
import app.common.Log2;
import async.Database;

public final class NewDialogBroadcastTask implements Runnable {
    public final ConversationService dialogStore;
    public final DialogModel dialog;

    public NewDialogBroadcastTask(ConversationService dialogStore, DialogModel dialog) {
        this.dialogStore = dialogStore;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        Database database = this.dialogStore.database;
        DialogModel dialog = this.dialog;
        database.insert(ConversationService.toContentValues(dialog));
        Log2.info("AmsDialogs", "Created new current dialog with ID: " + dialog.dialogId);
        dialogStore.addDialog(dialog);
        // Set before the broadcast, so by the time it goes out the service already points at the
        // new dialog.
        dialogStore.currentDialog = dialog;
        Bundle dialogData = new Bundle();
        // The bundle carries only the target id and dialog id, under these two keys.
        dialogData.putString("KEY_DIALOG_TARGET_ID", dialog.targetId);
        dialogData.putString("DIALOG_ID", dialog.dialogId);
        Log2.debug("AmsDialogs", "Sending dialog update with : " + dialogData);
        BroadcastSender.sendBroadcastWithExtras(dialogData, "BROADCAST_UPDATE_NEW_DIALOG_MSG");
    }
}
