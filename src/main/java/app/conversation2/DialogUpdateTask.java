/*
 * Writes changed columns for one dialog to the dialogs table, keyed by dialog id, then registers
 * the in-memory model with the service.
 */
package app.conversation2;

import android.content.ContentValues;

import app.common.FlowType;
import app.common.Log2;

public final class DialogUpdateTask implements Runnable {
    public final ConversationService dialogStore;
    public final ContentValues values;
    public final String dialogId;
    public final DialogModel dialog;

    public DialogUpdateTask(ConversationService dialogStore, ContentValues values, String dialogId, DialogModel dialog) {
        this.dialogStore = dialogStore;
        this.values = values;
        this.dialogId = dialogId;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // The table write comes first, so the model is added to the service only after its row has
        // been updated.
        this.dialogStore.database.update(this.values, "dialog_id=?", new String[]{String.valueOf(this.dialogId)});
        dialogStore.addDialog(this.dialog);
        Log2.logFlow("AmsDialogs", FlowType.DIALOGS, "Updated new dialog's data in DB. Dialog: " + this.dialogId);
    }
}
