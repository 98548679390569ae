/*
 * Inserts one placeholder dialog row for a brand so a first message has a dialog to belong to,
 * using fixed dialog and conversation ids plus the given last server sequence and start time.
 */
package app.conversation2;

import android.content.ContentValues;

import app.common.Log2;

public final class DummyDialogInserter implements Runnable {
    public final ConversationService dialogStore;
    public final String brandId;
    public final long lastServerSequence;
    public final long startTime;

    public DummyDialogInserter(ConversationService repository, String accountId, long serverSequence, long createdAt) {
        dialogStore = repository;
        brandId = accountId;
        lastServerSequence = serverSequence;
        startTime = createdAt;
    }

    @Override
    public void run() {
        ConversationService helper = dialogStore;

        ContentValues values = new ContentValues();
        values.put("brand_id", brandId);
        // The brand id also fills target_id.
        values.put("target_id", brandId);
        // Fixed ids: the placeholder for every brand carries these same dialog and conversation
        // ids.
        values.put("dialog_id", "KEY_WELCOME_DIALOG_ID");
        values.put("conversation_id", "WELCOME_CONVERSATION_ID");
        // State and TTR type are fixed at 1, and request id and unread count at -1; only the
        // sequence and start time vary per call.
        values.put("state", 1);
        values.put("ttr_type", 1);
        values.put("assigned_agent_id", "");
        values.put("request_id", -1);
        values.put("last_server_sequence", lastServerSequence);
        values.put("unread_msg_count", -1);
        long startTime = this.startTime;
        values.put("start_timestamp", startTime);
        helper.database.insert(values);
        Log2.info("AmsDialogs", "created dummy dialog for first message- startTime = " + startTime);
    }
}
