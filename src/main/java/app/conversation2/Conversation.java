/*
 * Holds one conversation's state in memory and can build it from three sources: raw target and
 * brand ids, a ConversationData, or a database cursor row. The two richer constructors first
 * delegate to the basic one. Its defaults therefore remain wherever the source gives no value:
 * NORMAL TTR type, CSAT status 1, end timestamp -1 and a fresh TtrManager for the target. The CSAT
 * and TTR setters log each change, and the CSAT getter logs the value it returns.
 */
package app.conversation2;

import android.database.Cursor;

import java.util.ArrayList;

import app.common.Log2;
import dialog.DialogData;
import model.ChatStateEvent;
import model.ConversationFormatter;
import model.ConversationStatus;
import model.TtrType;

public final class Conversation {

    public final String brandId;
    public final String targetId;
    public String conversationId;
    public long endTimestamp;
    public TtrType ttrType;
    public final TtrManager targetInfo;
    public ChatStateEvent closeReason;
    public int concurrentRequestsCounter;
    public int csatStatus;
    public int unreadMsgCount;
    public ConversationStatus state;
    public long startTimestamp;
    public long requestId;
    public boolean isAgentDetailsUpdated;

    /**
     * This raw list is filled with dialog ids by the ConversationData constructor. The cursor
     * constructor leaves it empty.
     */
    public final ArrayList consumerIds = new ArrayList();
    /**
     * -1 marks an end timestamp that is not yet known.
     */
    public final int initialValue = -1;

    public Conversation(String targetId, String brandId) {
        endTimestamp = initialValue;
        ttrType = TtrType.NORMAL;
        // CSAT status starts at 1. The cursor constructor replaces it with the stored value mapped
        // through ConversationFormatter.fromValue.
        csatStatus = 1;
        concurrentRequestsCounter = 0;
        closeReason = null;
        this.targetId = targetId;
        this.brandId = brandId;
        targetInfo = new TtrManager(targetId);
    }

    public final int getCsatStatus() {
        Log2.debug(Conversation.class.getSimpleName(), "isShowedCSAT:".concat(ConversationFormatter.toName(csatStatus)));
        return this.csatStatus;
    }

    public final void setTtrType(TtrType ttrType) {
        Log2.debug(Conversation.class.getSimpleName(), "Setting conversation ttr type: " + ttrType);
        this.ttrType = ttrType;
    }

    public final void setCsatStatus(int csatStatus) {
        Log2.debug(Conversation.class.getSimpleName(), "setShowedCSAT:".concat(ConversationFormatter.toName(csatStatus)));
        this.csatStatus = csatStatus;
    }

    /**
     * Each participant's dialog id is added to consumerIds, and a null dialogs array throws.
     * The unread count always starts at 0 here.
     */
    public Conversation(ConversationData convData) {
        this(convData.targetId, convData.brandId);
        conversationId = convData.conversationId;
        for (DialogData dialog : convData.dialogs) {
            consumerIds.add(dialog.dialogId);
        }

        requestId = convData.requestId;
        state = convData.state;
        ttrType = convData.ttrType;
        startTimestamp = convData.startTimestamp;
        unreadMsgCount = 0;
        closeReason = convData.closeReason;
        endTimestamp = convData.endTimestamp;
    }

    /**
     * Reads one row of conversation columns. Each named column must be present, because
     * getColumnIndex returns -1 for a missing column and the getter then fails.
     */
    public Conversation(Cursor cursor) {
        this(cursor.getString(cursor.getColumnIndex("target_id")), cursor.getString(cursor.getColumnIndex("brand_id")));
        conversationId = cursor.getString(cursor.getColumnIndex("conversation_id"));
        int statusId = cursor.getInt(cursor.getColumnIndex("state"));
        ConversationStatus[] statuses = ConversationStatus.values();
        // Any stored index at or past the number of statuses falls back to CLOSE. For example,
        // with fewer than eight statuses a stored 7 gives CLOSE.
        state = statuses.length > statusId ? statuses[statusId] : ConversationStatus.CLOSE;
        requestId = cursor.getLong(cursor.getColumnIndex("request_id"));
        int ttrTypeId = cursor.getInt(cursor.getColumnIndex("ttr_type"));
        // -1 means no stored type, so the NORMAL default from the base constructor is kept.
        if (ttrTypeId != -1) {
            this.ttrType = TtrType.values()[ttrTypeId];
        }

        // The stored number is not copied directly; it passes through
        // ConversationFormatter.fromValue first.
        csatStatus = ConversationFormatter.fromValue(cursor.getInt(cursor.getColumnIndex("csat_status")));
        endTimestamp = cursor.getLong(cursor.getColumnIndex("end_timestamp"));
        int closeReasonId = cursor.getInt(cursor.getColumnIndex("close_reason"));
        // -1 means no close reason, so closeReason stays null.
        if (closeReasonId != -1) {
            closeReason = ChatStateEvent.values()[closeReasonId];
        }

        unreadMsgCount = cursor.getInt(cursor.getColumnIndex("unread_msg_count"));
        startTimestamp = cursor.getLong(cursor.getColumnIndex("start_timestamp"));
        concurrentRequestsCounter = cursor.getInt(cursor.getColumnIndex("concurrent_requests_counter"));
    }
}
