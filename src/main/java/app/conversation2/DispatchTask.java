/*
 * Runs one of two deferred actions picked by kind, reading target, key and payload as the types
 * that action needs. Kind 0 stores a TTR type on a conversation row; any other kind hands a
 * conversation and a dialog to a change handler's updateAssignedAgent.
 */
package app.conversation2;

import android.content.ContentValues;

import database.ConversationDao;
import model.TtrType;
import conversations.ConversationChangeHandler;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Comparable key;
    public final Object payload;

    /**
     * The objects must match kind, or the casts in run throw ClassCastException.
     */
    public DispatchTask(Object o, Comparable comparable, Object obj, int i) {
        this.target = o;
        this.key = comparable;
        this.payload = obj;
        this.kind = i;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                ConversationDao dao = (ConversationRepository) this.target;
                TtrType ttrType = (TtrType) this.key;
                Conversation conv = (Conversation) this.payload;
                ContentValues values = new ContentValues();
                // Only the ordinal is stored, so a TtrType at ordinal 2 is written as 2, and
                // reordering the enum changes what stored values mean.
                values.put("ttr_type", Integer.valueOf(ttrType.ordinal()));
                @SuppressWarnings("unused")
                int diff = dao.database.update(values, "conversation_id=?", new String[]{String.valueOf(conv.conversationId)});
                return;
            default:
                ((ConversationChangeHandler) this.target).updateAssignedAgent((ConversationData) this.key, (DialogModel) this.payload);
                return;
        }
    }
}
