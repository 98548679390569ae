/*
 * Receives a message looked up for the welcome dialog and moves it under the real dialog id, but
 * only while that dialog is open. The database row is rewritten with the new dialog id, a "-wm"
 * event id and, optionally, a timestamp. The same values are then copied onto the in-memory
 * message, and the listener is told of a new or changed message row.
 */
package app.conversation2;

import android.content.ContentValues;

import app.common.Log2;
import app.errors.ErrorCode;
import model.DialogState;
import async.AsyncRequest;

public final class TempDialogIdCallback implements AsyncRequest.ResultCallback {

    public final DialogController store;
    public final String dialogId;
    public final long timeStamp;
    public final int sequence;

    public TempDialogIdCallback(DialogController store, String dialogId, long timeStamp, int sequence) {
        this.store = store;
        this.dialogId = dialogId;
        this.timeStamp = timeStamp;
        this.sequence = sequence;
    }

    @Override
    public final void onResult(Object result) {
        int sequence = this.sequence;
        // result must be a ChatMessage2 or null. A null result, or a dialog that is missing or not
        // OPEN, does nothing.
        ChatMessage2 msg = (ChatMessage2) result;
        DialogController store = this.store;

        ConversationService dialogsDao = store.messaging.conversationService;
        String dialogId = this.dialogId;
        DialogModel dialog = dialogsDao.getDialog(dialogId);

        // Only update while the dialog is still open
        if (msg != null && dialog != null && DialogState.OPEN == dialog.state) {
            try {
                ContentValues cv = new ContentValues();
                // For dialog "abc" the event id becomes "abc-wm".
                cv.put("eventId", dialogId + "-wm");
                cv.put("dialogId", dialogId);
                long timeStamp = this.timeStamp;
                // A timestamp of zero or less leaves both the stored time and the in-memory time
                // unchanged.
                if (timeStamp > 0) {
                    cv.put("timeStamp", timeStamp);
                }

                // The row must still match the message's row id and the expected sequence, must
                // still belong to KEY_WELCOME_DIALOG_ID, and must not have status 9. Otherwise no
                // rows are updated and nothing is announced.
                String whereClause = "_id=? AND serverSequence=? AND dialogId=? AND status != ?";
                String[] whereArgs = {
                        String.valueOf(msg.rowId),
                        String.valueOf(sequence),
                        "KEY_WELCOME_DIALOG_ID",
                        String.valueOf(9)};

                int updatedRows = store.database.update(cv, whereClause, whereArgs);

                Log2.debug("AmsMessages", "updateTempDialogIds , updatedRows = " + updatedRows);

                // In-memory fields change only after the database accepts the update, which keeps
                // the two in step.
                if (updatedRows > 0) {
                    msg.dialogId = dialogId;
                    msg.eventId = dialogId + "-wm";
                    if (timeStamp > 0) {
                        msg.timeStamp = timeStamp;
                    }

                    // A sequence of -4 is announced as a received message, and any other sequence
                    // as an update.
                    if (msg.serverSequence == -4) {
                        store.getListener().onMessageReceived(store.createMessageRow(msg.rowId, msg, -1L));
                    } else {
                        store.getListener().onMessageUpdated(store.createMessageRow(msg.rowId, msg, -1L));
                    }
                }

            } catch (Exception e) {
                // Errors are logged with code ERR_00000152 and are not rethrown.
                Log2.errorWithCode("AmsMessages", ErrorCode.ERR_00000152,
                        "updateTempDialogId: Failed to update TEP WELCOME_DIALOG_ID with conversation dialogId: " + e);
            }
        }
    }
}
