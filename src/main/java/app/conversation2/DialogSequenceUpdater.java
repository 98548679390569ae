package app.conversation2;

import android.content.ContentValues;
import android.database.Cursor;

import app.chat.ui.LogWithIntHelper;
import app.common.Log2;
import async.AsyncRequest;

/**
 * Handles updating the sequence for the dialog
 */
public final class DialogSequenceUpdater implements AsyncRequest.DataLoader {

    public final ConversationService repository;
    public final int lastServerSequence;
    public final String dialogId;
    public final int gap;
    public final DialogModel dialog;
    public final boolean notifyDialog;

    /**
     * Create a loader that updates the dialog sequence in case the DB contains a previous sequence
     * @param repository dialog repository
     * @param lastServerSequence last server sequence to save
     * @param dialogId dialog id to update
     * @param gap the expected gap between the last saved sequence and the new sequence
     */
    public DialogSequenceUpdater(ConversationService repository, int lastServerSequence, int gap, String dialogId, DialogModel dialog, boolean notifyDialog) {
        this.repository = repository;
        this.lastServerSequence = lastServerSequence;
        this.gap = gap;
        this.dialogId = dialogId;
        this.dialog = dialog;
        this.notifyDialog = notifyDialog;
    }

    @Override
    public Object load() {
        ContentValues values = new ContentValues();
        values.put("last_server_sequence", lastServerSequence);
        // The row changes only when the stored sequence plus gap equals the new one. Stored 10
        // with gap 1 and new 11 matches; gap 2 and new 11 does not. gap and lastServerSequence are
        // ints placed directly in the SQL, and only dialogId is bound.
        String where = "dialog_id=? and last_server_sequence" +
                "+" + gap + " = " + lastServerSequence;


        String[] arr = {dialogId};
        int updated = this.repository.database.update(values,where, arr);

        Log2.log("AmsDialogs", "update sequence " + lastServerSequence + " for " + arr[0] + ". gap = " + gap + ". updated rows = " + updated);
        // The activation notice is sent whenever dialog is set and notifyDialog is true, whether
        // or not a row was updated.
        if (dialog != null) {
            if (notifyDialog) {
                ConversationService.onDialogAdded(dialog);
            }
        }
        if (updated>0) {
            return Boolean.TRUE;
        }
        else {

            // When nothing was updated, the stored sequence is read only for logging, and the
            // result stays FALSE.
            Cursor cursor = this.repository.database.rawQuery("select last_server_sequence from dialogs where dialog_id =?", arr);
            if (cursor.moveToFirst()) {
                int dbLastServerSequence= cursor.getInt(cursor.getColumnIndex("last_server_sequence"));
                LogWithIntHelper.logWithPrefix(dbLastServerSequence, "No rows updated! last sequence stored in db : ", "AmsDialogs");

            }
            cursor.close();
            return Boolean.FALSE;

        }
    }
}
