package app.conversation2;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.orange.mysosh.R;

import java.util.Calendar;

import app.audio.ChatExtra;
import app.audio.IdGenerator;
import app.common.Log2;
import app.conversation2.ChatMessage2.MessageStatus;
import app.conversation2.ChatMessage2.MessageType2;
import app.validation.DbEncryptionHelper;
import message.MessageInfo;

/**
 * Class representing a message with the needed information to display to the user.
 */
public final class FullMessageRow {

    public final ChatMessage2 message;
    public String agentAvatar;
    public String agentNickName;
    public MessageAttachment fileMessage;

    public FullMessageRow(ChatMessage2 m, String avatar, MessageAttachment fm) {
        message = m;
        agentAvatar = avatar;
        fileMessage = fm;
    }

    public FullMessageRow(Cursor cursor) {
        final long rowId =  cursor.getLong(cursor.getColumnIndex("_id"));
        final String origin = cursor.getString(cursor.getColumnIndex("originatorId"));
        final String text = cursor.getString(cursor.getColumnIndex("text"));
        final long timeStamp = cursor.getLong(cursor.getColumnIndex("timeStamp"));
        final int messageType = cursor.getInt(cursor.getColumnIndex("type"));
        // The type and status columns hold enum ordinals, so reordering or inserting constants in
        // MessageType2 or MessageStatus changes how stored rows decode. An out-of-range value
        // throws here.
        final MessageType2 type = MessageType2.values()[messageType];
        final int messageStatus = cursor.getInt(cursor.getColumnIndex("status"));
        final MessageStatus status = MessageStatus.values()[messageStatus];
        final String dialogId = cursor.getString(cursor.getColumnIndex("dialogId"));
        final String eventId = cursor.getString(cursor.getColumnIndex("eventId"));
        final int seq = cursor.getInt(cursor.getColumnIndex("serverSequence"));
        ChatExtra msgEncVersion = ChatExtra.fromValue(cursor.getInt(cursor.getColumnIndex("message_encryptVer")));
        ChatExtra userEncVersion = ChatExtra.fromValue(cursor.getInt(cursor.getColumnIndex("user_encryptVer")));

        // agent fields are stored encrypted with the user's encryption version
        agentAvatar = cursor.getString(cursor.getColumnIndex("profileImage"));
        agentAvatar = DbEncryptionHelper.decrypt(userEncVersion, agentAvatar);
        agentNickName = cursor.getString(cursor.getColumnIndex("nickname"));
        agentNickName = DbEncryptionHelper.decrypt(userEncVersion, agentNickName);

        this.message = new ChatMessage2(origin, text, timeStamp, dialogId, eventId, type, status, msgEncVersion);
        message.serverSequence = seq;
        message.rowId = rowId;
        // Only these file-bearing types read a MessageAttachment from the same cursor row. Every other
        // type leaves fileMessage null.
        switch (message.type) {
            case CONSUMER_IMAGE:
            case CONSUMER_DOCUMENT:
            case CONSUMER_IMAGE_MASKED:
            case CONSUMER_VOICE:

            case AGENT_IMAGE:
            case AGENT_DOCUMENT:

            case BOT_IMAGE:
            case BOT_DOCUMENT:
                fileMessage = MessageAttachment.fromCursor(cursor);
                break;
        }
    }

    /**
     * Creates a row for agent quick reply buttons; the quick replies json is kept as the message text.
     * @param timeStamp - the row is placed one millisecond after this time
     */
    public static FullMessageRow generateAgentQuickReplyMessage(long timeStamp, String quickReplyJSON, String dialogId) {
        String eventId = IdGenerator.newId();

        // The fresh UUID keeps rule #2 of compareWith from matching another row. The +1 ms orders
        // the row after a message with the given time.
        ChatMessage2 message = new ChatMessage2(null, quickReplyJSON, timeStamp + 1L, dialogId, eventId, MessageType2.AGENT_QUICK_REPLIES, MessageStatus.READ, ChatExtra.NONE);
        // Sequence -6 is not the -1 that rule #3 skips. Two quick reply rows of the same dialog
        // therefore compare as the same message.
        message.serverSequence = -6;
        // No database row. Rule #1 of compareWith needs a positive row id, so it never matches
        // this row.
        message.rowId = -1;

        FullMessageRow row = new FullMessageRow(message, null, null);
        Log2.info("FullMessageRow", "generateAgentQuickReplyMessage: add the quick replies json to the message");
        return row;
    }

    /**
     * Creates an artificial row showing the number of unread messages
     */
    public static FullMessageRow createUnreadIndicator(Context context, int unreadCount, long timeStamp) {
        // The plural form is picked for unreadCount, then the count is filled in, e.g. 3 selects
        // the form for 3 and inserts 3.
        String text = String.format(context.getResources().getQuantityString(R.plurals.lp_unread_message, unreadCount), unreadCount);

        // Empty dialog and event ids plus sequence -1 leave only rule #4 of compareWith in
        // play.
        ChatMessage2 message = new ChatMessage2(null, text, timeStamp, "", "", MessageType2.UNREAD_INDICATOR, MessageStatus.RECEIVED, ChatExtra.NONE);
        message.serverSequence = -1;
        message.rowId = -1;

        return new FullMessageRow(message, null, null);
    }

    /**
     * Creates a dummy loading row which serves as a placeholder
     */
    public static FullMessageRow createLoadingRow(Context context, long timeStamp, boolean addTip) {
        // Without the tip the loading row has empty text.
        String text = addTip ? context.getString(R.string.lp_still_loading_message) : "";

        ChatMessage2 message = new ChatMessage2(null, text, timeStamp, "", "", MessageType2.LOADING, MessageStatus.RECEIVED, ChatExtra.NONE);
        message.serverSequence = -1;
        message.rowId = -1;

        return new FullMessageRow(message, null, null);
    }

    /**
     * Compares calendar year and day of year in the default time zone. 23:59 and 00:01 of the next
     * day are two minutes apart but not the same day.
     */
    public final boolean isSameDay(FullMessageRow previous) {
        final long time1 = message.timeStamp;
        final long time2 = previous.message.timeStamp;

        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);

        boolean sameDay = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
            cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
        return sameDay;
    }

    /**
     * Compares this row to another one and returns 0 when both hold the same message,
     * otherwise 1 if this message is later and -1 if not.
     */
    public final int compareWith(FullMessageRow row) {
        final ChatMessage2 m1 = message;
        final MessageInfo m2 = row.message;
        // m2 and m3 are the same object, read through the MessageInfo and ChatMessage2 types.
        final ChatMessage2 m3 = row.message;

        // rule #1 priority: use of the row id
        final boolean rowIdValid1 = m1.rowId == m2.rowId;
        // With equal ids this means the row id is positive. Generated rows use -1, so they never
        // match by row id.
        final boolean rowIdValid2 = rowIdValid1 && Math.max(m1.rowId, m3.rowId) > 0;
        if (rowIdValid2 && m1.type == m3.type) {
            // same valid row id and same content type: same message
            return 0;
        }

        // rule #2 priority: use of the event id
        if(!TextUtils.isEmpty(m1.eventId) && TextUtils.equals(m1.eventId, m3.eventId)) {
            return 0;
        }

        // rule #3 priority: use of the sequence number
        final boolean seqValid1 = m1.serverSequence != -1;
        // -1 marks a row without a server sequence, which skips this rule.
        final boolean seqValid2 = seqValid1 && m1.serverSequence == m2.serverSequence;
        final boolean sameDialogId = TextUtils.equals(m1.dialogId, m2.dialogId);
        // same sequence number and same dialog id: same message
        if (seqValid2 && sameDialogId) {
            // messages with sequence number -7 are compared using the time stamp
            if (m1.serverSequence != -7) {
                return 0;
            }
        }

        // rule #4 priority: compare the time stamp as the last resort
        boolean m1After = m1.timeStamp > m3.timeStamp;
        return m1After ? 1 : -1;
    }

    @Override
    public String toString() {
        return "FullMessageRow{" +
                "messagingChatMessage=" + message +
                ", agentAvatar='" + agentAvatar + '\'' +
                ", agentNickName='" + agentNickName + '\'' +
                ", fileMessage=" + fileMessage +
                '}';
    }
}
