package app.conversation2;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

import app.audio.BroadcastSender;
import app.messaging.callbacks.Account2;
import async.AsyncRequest;
import async.TaskExecutor;
import model.ConversationPhase;
import database.ConversationDao;
import model.DialogState;

/**
 * The dialogs table of the chat database: rows to {@link DialogModel} objects and back.
 */
public class ConversationService extends ConversationDao {

    /** The dialog last looked up or set as the current one (see ActiveDialogQuery); null before. */
    public DialogModel currentDialog;
    /** Dialog id of the co-browse (video/voice call) dialog last seen open; ConversationChangeHandler sets and compares it. */
    public String activeQuaraRaKey;

    public final Account2 account;
    /** The dialogs known in this process, by dialog id. */
    public final HashMap<String, DialogModel> dialogsById = new HashMap<>();

    public ConversationService(Account2 account) {
        super("dialogs");
        this.account = account;
    }

    public DialogModel getDialog(final String dialogId) {
        return dialogsById.get(dialogId);
    }

    // The reset of a target's history (ConversationResetCallback, then ConversationCloseCallback)
    // forgets its dialogs kept in this process, then all of them.
    public void removeFromCache(final String targetId) {
        dialogsById.values().removeIf(dialog -> targetId.equals(dialog.targetId));
    }

    public void resetCache() {
        dialogsById.clear();
    }

    /** Loads the stored dialog with this id (DialogLookupCallback). */
    public AsyncRequest lookup(final String dialogId) {
        return new AsyncRequest(new DialogLookupCallback(this, dialogId));
    }

    public void addDialog(final DialogModel dialog) {
        dialogsById.put(dialog.dialogId, dialog);
    }

    public void removeDialog(final String targetId, final String dialogId) {
        dialogsById.remove(dialogId);
    }

    /**
     * Keeps, stores and makes current the temporary dialog (TEMP_DIALOG) of the temporary
     * conversation, in the given state, until the server gives the real dialog.
     */
    public void updateState(final String targetId, final String brandId, final DialogState state, final long requestId) {
        final DialogModel dialog = new DialogModel(targetId, brandId);
        dialog.conversationId = "TEMP_CONVERSATION";
        dialog.dialogId = "TEMP_DIALOG";
        dialog.type = ConversationPhase.MAIN;
        dialog.setState(state);
        dialog.requestId = requestId;
        dialog.startTimestamp = System.currentTimeMillis();
        addDialog(dialog);
        currentDialog = dialog;
        TaskExecutor.execute(() -> database.insert(toContentValues(dialog)));
    }

    /** Closes the stored dialog (DialogUpsertTask), keeping the CSAT status of the conversation data. */
    public AsyncRequest closeDialog(final ConversationData data, final DialogModel dialog, final boolean cache) {
        return new AsyncRequest(new DialogUpsertTask(this, dialog, data.csatStatus, cache));
    }

    /** Announces a new dialog of the target (BROADCAST_UPDATE_NEW_DIALOG_MSG, as NewDialogBroadcastTask does). */
    public static void onDialogAdded(final DialogModel dialog) {
        final Bundle dialogData = new Bundle();
        dialogData.putString("KEY_DIALOG_TARGET_ID", dialog.targetId);
        dialogData.putString("DIALOG_ID", dialog.dialogId);
        BroadcastSender.sendBroadcastWithExtras(dialogData, "BROADCAST_UPDATE_NEW_DIALOG_MSG");
    }

    /** The current dialog while it is open or pending, else null. */
    public DialogModel getActiveDialog() {
        DialogModel dialog = currentDialog;
        if (dialog != null && (dialog.state == DialogState.OPEN || dialog.state == DialogState.PENDING)) {
            return dialog;
        }
        return null;
    }

    // The dialog a resend goes to (ResendMessageCallback)
    /** Finds the target's open or pending messaging dialog, the current one first (ActiveDialogQuery). */
    @SuppressWarnings("unchecked")
    public AsyncRequest<DialogModel> queryActiveDialog(final String targetId) {
        return new AsyncRequest<DialogModel>(new ActiveDialogQuery(this, targetId));
    }

    /** The dialog of the cursor's current row. */
    public static DialogModel parseDialog(final Cursor cursor) {
        return new DialogModel(cursor);
    }

    /** The dialog of the cursor's first row, or null when there is none; closes the cursor. */
    public static DialogModel fromCursor(final Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? new DialogModel(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** The dialogs of every row of the cursor, in its order; closes the cursor. */
    /** Loads the stored dialogs of a conversation. */
    public AsyncRequest<ArrayList<DialogModel>> getDialogs(final String conversationId) {
        return new AsyncRequest<>(() -> dialogsFor(conversationId));
    }

    /** The stored dialogs of a conversation, read now. */
    public ArrayList<DialogModel> dialogsFor(final String conversationId) {
        return toDialogList(database.query("conversation_id=?", null, new String[]{conversationId}, null));
    }

    public static ArrayList<DialogModel> toDialogList(final Cursor cursor) {
        final ArrayList<DialogModel> dialogs = new ArrayList<>();
        if (cursor == null) {
            return dialogs;
        }
        try {
            while (cursor.moveToNext()) {
                dialogs.add(new DialogModel(cursor));
            }
        } finally {
            cursor.close();
        }
        return dialogs;
    }

    /** The row of a dialog, as the {@link DialogModel#DialogModel(Cursor)} constructor reads it. */
    public static ContentValues toContentValues(final DialogModel dialog) {
        final ContentValues values = new ContentValues();
        values.put("dialog_id", dialog.dialogId);
        values.put("conversation_id", dialog.conversationId);
        values.put("brand_id", dialog.brandId);
        values.put("target_id", dialog.targetId);
        values.put("dialog_type", dialog.type == null ? null : dialog.type.name());
        values.put("channel_type", dialog.channel == null ? null : dialog.channel.ordinal());
        values.put("state", dialog.state == null ? 0 : dialog.state.ordinal());
        values.put("request_id", dialog.requestId);
        values.put("last_server_sequence", dialog.lastServerSequence);
        values.put("assigned_agent_id", dialog.assignedAgentId);
        values.put("ttr_type", dialog.ttrType == null ? -1 : dialog.ttrType.ordinal());
        values.put("csat_status", dialog.csatStatus);
        values.put("start_timestamp", dialog.startTimestamp);
        values.put("end_timestamp", dialog.endTimestamp);
        values.put("close_reason", dialog.closeReason == null ? -1 : dialog.closeReason.ordinal());
        values.put("unread_msg_count", dialog.unreadMessageCount);
        values.put("concurrent_requests_counter", dialog.concurrentRequestsCounter);
        return values;
    }

    /** The conversation settings read when requests are built. */
    public static final class Settings {
        /**
         * Whether the conversation's stage is sent for its state (ResolveConversationRequest's
         * "Stage" field instead of "ConversationStateField"); off unless set.
         */
        public static boolean stageEnabled;

        public static boolean isStageEnabled() {
            return stageEnabled;
        }
    }
}
