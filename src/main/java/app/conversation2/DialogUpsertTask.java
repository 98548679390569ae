/*
 * Reconciles a dialog with its stored row, as the loader of an async request. A dialog with no
 * stored row is inserted as given. A stored dialog that is not yet closed is closed with the new
 * dialog's close reason, end time, agent and CSAT status. An already closed one only has its CSAT
 * status rewritten when it differs. Apart from the fresh insert, each path adds the dialog through
 * the service when forced and then asks for the assigned agent's details.
 */
package app.conversation2;

import android.content.ContentValues;
import android.database.Cursor;

import com.orange.mysosh.R;

import app.common.Log2;
import config.FeatureFlags;
import async.AsyncRequest;
import async.Database;
import async.TaskExecutor;
import app.messaging.callbacks.Account2;
import model.ConversationPhase;
import model.DialogState;
import app.offline.OfflineMessagesManager;
import app.offline.OfflineSendRunnable;

public final class DialogUpsertTask implements AsyncRequest.DataLoader {
    public final ConversationService helper;
    public final DialogModel dialog;
    /**
     * CSAT status to store, applied by setCsatStatus on whichever path runs.
     */
    public final int state;
    public final boolean forceSave;

    public DialogUpsertTask(ConversationService repository, DialogModel dialog, int status, boolean save) {
        helper = repository;
        this.dialog = dialog;
        state = status;
        forceSave = save;
    }

    @Override
    public Object load() {
        ConversationService store = helper;
        Account2 services = store.account;

        Database database = store.database;

        DialogModel dialog = this.dialog;
        String dialogId = dialog.dialogId;

        String selection = "dialog_id=?";
        Cursor cursor = database.query(selection, null, new String[]{dialogId}, null);
        // Null here means no stored row for this dialog id.
        DialogModel oldDialog = ConversationService.fromCursor(cursor);

        if (oldDialog == null) {
            Log2.warn("AmsDialogs", "Old dialog " + dialogId + " does not exist in DB. creating new one closed conversation, close reason:" + dialog.closeReason + ", close ts:" + dialog.endTimestamp);

            ContentValues values = ConversationService.toContentValues(dialog);
            database.insert(values);
            // A fresh insert skips both the forced add and the agent details request.
            return dialog;
        }

        int state = this.state;

        DialogState dialogState = oldDialog.state;
        boolean force = forceSave;

        DialogState close = DialogState.CLOSE;
        if (dialogState != close) {

            Log2.info("AmsDialogs", "Closing current dialog.. ");

            // Fields are copied onto the stored dialog, so the rewritten row keeps its stored
            // values for everything the new dialog does not supply here.
            oldDialog.setState(close);
            oldDialog.setCloseReason(dialog.closeReason);
            oldDialog.endTimestamp = dialog.endTimestamp;
            oldDialog.assignedAgentId = dialog.assignedAgentId;
            oldDialog.setCsatStatus(state);

            ContentValues values = ConversationService.toContentValues(oldDialog);
            String id = dialog.dialogId;

            String whereClause = "dialog_id=?";
            String[] whereArguments = {String.valueOf(id)};

            database.update(values, whereClause, whereArguments);

            if (force) helper.addDialog(dialog);

            AmsConnection connection = services.connections.getBrand(dialog.brandId);
            OfflineMessagesManager offlineMessagesManager = services.offlineManager;
            // The offline messages send runs only when all five checks hold, among them that the
            // stored dialog was of type POST_SURVEY and the integer flag equals 2.
            if (connection != null && connection.isUpdated && oldDialog.type == ConversationPhase.POST_SURVEY
                    && offlineMessagesManager != null && FeatureFlags.getIntFlag(R.integer.lp_offline_messages_for_pcs_behavior) == 2) {

                Runnable task = new OfflineSendRunnable(offlineMessagesManager);
                TaskExecutor.execute(task);
            }

            String assignedAgentId = dialog.assignedAgentId;
            new DialogMessageHelper(helper.account).sendUpdateUserRequest(dialog.targetId, assignedAgentId, dialog.dialogId);

            // The closing path returns the new dialog, while the already-closed path below returns
            // null, so the result tells the two apart.
            return dialog;
        }

        // Here the new dialog itself is written, so all of its fields replace the stored ones.
        if (dialog.getCsatStatus() != state) {
            dialog.setCsatStatus(state);

            ContentValues values = ConversationService.toContentValues(dialog);
            String id = dialog.dialogId;

            String whereClause = "dialog_id=?";
            String[] whereArguments = {String.valueOf(id)};

            database.update(values, whereClause, whereArguments);
        }

        if (force) helper.addDialog(dialog);

        String assignedAgentId = dialog.assignedAgentId; 
        new DialogMessageHelper(helper.account).sendUpdateUserRequest(dialog.targetId, assignedAgentId, dialog.dialogId);

        return null;
    }
}
