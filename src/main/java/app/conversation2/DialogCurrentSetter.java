package app.conversation2;

import app.common.Log2;

import java.util.ArrayList;

/**
 * Sets the current dialog
 */
public final class DialogCurrentSetter implements Runnable {

    public final ConversationService repository;
    public final String targetId;

    /**
     * Loads the latest open dialog of the target from the DB and makes it the current one
     * @param repository dialog repository
     * @param targetId target id
     */
    public DialogCurrentSetter(ConversationService repository, String targetId) {
        this.repository = repository;
        this.targetId = targetId;
    }


    @Override
    public void run() {
        // Takes only the newest row (highest _id) of this target with state 2 or 3, so the loop
        // runs at most once. With no match, nothing changes.
        ArrayList<DialogModel> dialogs = ConversationService.toDialogList(this.repository.database.query("target_id=? and state" +
                " in (?, ?) order by _id desc limit 1", null, new String[]{this.targetId, String.valueOf(2), String.valueOf(3)}, null));
        for (DialogModel dialog : dialogs) {
            Log2.log("AmsDialogs", "Setting current dialog for " + this.targetId + ". dialog id = " + dialog.dialogId);
            // The target is set before the dialog, and the activation notice follows both.
            this.repository.account.activeBrandId = this.targetId;
            this.repository.addDialog(dialog);
            this.repository.currentDialog = dialog;

            ConversationService.onDialogAdded(dialog);
        }
    }
}
