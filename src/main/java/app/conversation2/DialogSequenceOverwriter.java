/*
 * Sets a dialog's last server sequence to the given value. It writes the database row matched by
 * dialog id first, then the DialogModel object, then hands the dialog to store.addDialog. The
 * in-memory update and addDialog run even when no row matched; the row count is only logged.
 */
package app.conversation2;

import android.content.ContentValues;

import app.common.Log2;

public final class DialogSequenceOverwriter implements Runnable {
    public final ConversationService store;
    public final int sequence;
    public final DialogModel dialog;

    public DialogSequenceOverwriter(ConversationService store, int sequence, DialogModel dialog) {
        this.store = store;
        this.sequence = sequence;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        values.put("last_server_sequence", sequence);

        int rows = store.database.update(values, "dialog_id=?", new String[]{dialog.dialogId});
        Log2.info("AmsDialogs", "update sequence in db " + sequence + " for " + dialog.dialogId + " without gap. updated rows = " + rows);

        dialog.updateLastServerSequence(sequence);
        store.addDialog(dialog);
    }
}
