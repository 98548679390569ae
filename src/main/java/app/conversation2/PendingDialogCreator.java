/*
 * Writes a new pending dialog row for a DialogModel, then reports the dialog through
 * ConversationService.onDialogAdded. Enum fields are stored as ordinals, the same form the
 * Conversation cursor constructor reads back. The row starts with an empty assigned agent, server
 * sequence 0, unread count -1 and the current time as its start timestamp.
 */
package app.conversation2;

import android.content.ContentValues;

import app.common.Log2;

public final class PendingDialogCreator implements Runnable {

    public final ConversationService store;
    public final ContentValues values;
    public final DialogModel dialog;

    public PendingDialogCreator(ConversationService store, ContentValues values, DialogModel dialog) {
        this.store = store;
        this.values = values;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        DialogModel dialog = this.dialog;
        String dialogId = dialog.dialogId;
        ContentValues values = this.values;
        // This fills the ContentValues object passed in, so the caller's object is changed.
        values.put("dialog_id", dialogId);
        values.put("conversation_id", dialog.conversationId);
        values.put("brand_id", dialog.brandId);
        values.put("target_id", dialog.targetId);
        values.put("state", Integer.valueOf(dialog.state.ordinal()));
        values.put("ttr_type", Integer.valueOf(dialog.ttrType.ordinal()));
        values.put("assigned_agent_id", "");
        values.put("request_id", Long.valueOf(dialog.requestId));
        values.put("last_server_sequence", Long.valueOf(0L));
        values.put("unread_msg_count", Integer.valueOf(-1));
        values.put("start_timestamp", Long.valueOf(System.currentTimeMillis()));
        store.database.insert(values);
        Log2.debug("AmsDialogs", "create New Pending Dialog - temp ID = " + dialog.dialogId);
        // Runs only after the insert has been issued.
        ConversationService.onDialogAdded(dialog);
    }
}
