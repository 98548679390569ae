/*
 * In-memory form of one dialog, built either fresh from target and brand ids or from a row of the
 * dialogs table. A fresh model starts with last server sequence -1, end timestamp -1, csat status
 * 1, the messaging channel, normal ttr type and an empty message buffer; the cursor constructor
 * runs the fresh one first and then overwrites fields from columns. Setters log the old or new
 * value before storing, and equality is by dialog id.
 */
package app.conversation2;

import android.database.Cursor;

import java.util.ArrayList;

import app.common.FlowType;
import app.common.Log2;
import model.Channel;
import dialog.DialogExtras;
import model.ChatStateEvent;
import model.ConversationFormatter;
import model.ConversationPhase;
import model.DialogState;
import model.TtrType;

public final class DialogModel {
    public String conversationId;
    public String dialogId;
    public final String targetId;
    public final String brandId;
    public final TtrManager targetRef;
    public Channel.ChannelType channel;
    public ConversationPhase type;
    public DialogState state;
    public long requestId;
    public DialogExtras extras = new DialogExtras();
    /**
     * Starts at -1 and only moves up through updateLastServerSequence.
     */
    public int lastServerSequence;
    public String assignedAgentId;
    public int unreadMessageCount;
    public TtrType ttrType = TtrType.NORMAL;
    public long startTimestamp;
    public int csatStatus;
    public long endTimestamp;
    public int concurrentRequestsCounter;
    public ChatStateEvent closeReason;
    /**
     * Its value is an empty ArrayList from construction on.
     */
    public final TaggedValue messageBuffer;

    /**
     * Only OPEN counts; a null state reads as not open.
     */
    public final boolean isOpen() {
        return this.state == DialogState.OPEN;
    }

    public final int getCsatStatus() {
        Log2.debug("Dialog", "isShowedCSAT:".concat(ConversationFormatter.toName(this.csatStatus)));
        return this.csatStatus;
    }

    public final void setCloseReason(ChatStateEvent reason) {
        Log2.debug("Dialog", "Dialog " + this.dialogId + " prev " + this.closeReason + " new " + reason);
        this.closeReason = reason;
    }

    public final void setTtrType(TtrType ttrType) {
        Log2.debug("Dialog", "Setting conversation ttr type: " + ttrType);
        this.ttrType = ttrType;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal when the other object is a DialogModel with a non-null dialog id matching this
        // one; otherwise it falls back to identity.
        return (obj instanceof DialogModel && ((DialogModel) obj).dialogId != null && ((DialogModel) obj).dialogId.equals(this.dialogId)) || super.equals(obj);
    }

    public DialogModel(String targetId, String brandId) {
        this.lastServerSequence = -1;
        this.endTimestamp = -1;
        this.csatStatus = 1;
        this.concurrentRequestsCounter = 0;
        this.closeReason = null;
        TaggedValue taggedValue = new TaggedValue();
        taggedValue.value = new ArrayList();
        this.messageBuffer = taggedValue;
        this.targetId = targetId;
        this.brandId = brandId;
        this.targetRef = new TtrManager(targetId);
        this.channel = Channel.ChannelType.MESSAGING;
    }

    public DialogModel(Cursor cursor) {
        this(cursor.getString(cursor.getColumnIndex("target_id")), cursor.getString(cursor.getColumnIndex("brand_id")));
        ChatStateEvent chatStateEvent;
        this.conversationId = cursor.getString(cursor.getColumnIndex("conversation_id"));
        this.dialogId = cursor.getString(cursor.getColumnIndex("dialog_id"));
        this.type = ConversationPhase.fromString(cursor.getString(cursor.getColumnIndex("dialog_type")));
        this.channel = Channel.ChannelType.fromString(cursor.getString(cursor.getColumnIndex("channel_type")));
        // State, ttr type and close reason are stored as enum ordinals and read back through
        // values(), so changing the order of those enums changes what stored rows mean.
        this.state = DialogState.values()[cursor.getInt(cursor.getColumnIndex("state"))];
        this.requestId = cursor.getLong(cursor.getColumnIndex("request_id"));
        this.lastServerSequence = cursor.getInt(cursor.getColumnIndex("last_server_sequence"));
        this.assignedAgentId = cursor.getString(cursor.getColumnIndex("assigned_agent_id"));
        int ttrTypeInt = cursor.getInt(cursor.getColumnIndex("ttr_type"));
        // -1 in ttr_type keeps the NORMAL default set by the field initializer.
        if (ttrTypeInt != -1) {
            this.ttrType = TtrType.values()[ttrTypeInt];
        }
        this.csatStatus = ConversationFormatter.fromValue(cursor.getInt(cursor.getColumnIndex("csat_status")));
        this.endTimestamp = cursor.getLong(cursor.getColumnIndex("end_timestamp"));
        int closeReasonInt = cursor.getInt(cursor.getColumnIndex("close_reason"));
        // -1 in close_reason means no reason and is kept as null.
        if (closeReasonInt != -1) {
            chatStateEvent = ChatStateEvent.values()[closeReasonInt];
        } else {
            chatStateEvent = null;
        }
        this.closeReason = chatStateEvent;
        Log2.debug("Dialog", "Dialog " + this.dialogId + " reason " + this.closeReason + " closeReasonInt " + this.closeReason);
        this.unreadMessageCount = cursor.getInt(cursor.getColumnIndex("unread_msg_count"));
        this.startTimestamp = cursor.getLong(cursor.getColumnIndex("start_timestamp"));
        this.concurrentRequestsCounter = cursor.getInt(cursor.getColumnIndex("concurrent_requests_counter"));
    }

    @Override
    public final String toString() {
        return "Dialog: {conversationId: " + this.conversationId + ", dialogId: " + this.dialogId + ", state: " + this.state + ", type: " + this.type + "}";
    }

    /**
     * TIMEOUT and SYSTEM count as automatic closes; every other reason, including null, does not.
     */
    public static boolean isAutoClose(ChatStateEvent status) {
        return status == ChatStateEvent.TIMEOUT || status == ChatStateEvent.SYSTEM;
    }

    public final void updateLastServerSequence(int sequence) {
        // Only a larger sequence is kept, so late updates cannot move it back; at 7, a 5 is
        // ignored and a 9 stores 9.
        if (sequence > this.lastServerSequence) {
            this.lastServerSequence = sequence;
        }
    }

    public final void setCsatStatus(int csatStatus) {
        Log2.debug("Dialog", "setShowedCSAT:".concat(ConversationFormatter.toName(csatStatus)));
        this.csatStatus = csatStatus;
    }

    public final void setState(DialogState state) {
        // Logs only when the state changes, but always assigns.
        if (this.state != state) {
            Log2.logFlow("Dialog", FlowType.DIALOGS, "Changing state from '" + this.state + "' to '" + state + "' of dialog: " + this.dialogId);
        }
        this.state = state;
    }
}
