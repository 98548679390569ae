package app.conversation2;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

import app.audio.ChatExtra;
import app.db.commands.DbCommand;
import app.db.commands.UpdateByEventCommand;
import app.messaging.callbacks.Account2;
import app.validation.DbEncryptionHelper;
import app.event.MessageSender;
import app.event.Participant;
import app.subscription.MessagingEvent;
import com.evdedex.infra.model.LPWelcomeMessage;
import dialog.DialogData;
import app.broadcast2.Callback2;
import async.AsyncRequest;
import async.TaskExecutor;
import database.ConversationDao;
import model.ConversationPhase;
import storage.PreferenceStore;

/**
 * The messages table of the chat database, owned by the SDK session; its queries go through
 * {@link #database} and writes that must not interleave hold {@link #lock}. The two flags remember
 * whether the history of each conversation phase has been loaded.
 */
public class DialogController extends ConversationDao {

    public final Account2 messaging;
    public final Object lock = new Object();
    public boolean mainHistoryLoaded;
    public boolean postSurveyHistoryLoaded;
    /** Hears the changes of the messages of the conversation on screen; drops them while none is shown. */
    public ConversationListener listener = new EmptyConversationListener();
    /** The message requests sent on the socket, by request id: their dialog and event ids. */
    public final PendingIdIndex pendingIdIndex = new PendingIdIndex();

    public DialogController(Account2 messaging) {
        super("messages");
        this.messaging = messaging;
    }

    /** Inserts or updates the message (AddMessageCallable) on the database thread; the result is its row id. */
    public AsyncRequest addMessage(ChatMessage2 message, boolean notifyResolution) {
        return new AsyncRequest(new AddMessageCallable(this, message, notifyResolution));
    }

    /** Deletes the stored outbound welcome message (RemoveLastOutboundMessageCallable). */
    public AsyncRequest removeOutboundWelcomeMessage() {
        return new AsyncRequest(new RemoveLastOutboundMessageCallable(this));
    }

    /** Stores the status on the message rows of the event (UpdateMessageStateTask), off the caller's thread. */
    public void updateMessageStatus(String eventId, ChatMessage2.MessageStatus status) {
        TaskExecutor.execute(new UpdateMessageStateTask(this, status, eventId));
    }

    /** Loads the row id of the stored message of the event (-1 when none), for a queued message sent again. */
    public AsyncRequest<Long> createSendRequest(final String eventId) {
        return new AsyncRequest<>(() -> {
            final Cursor cursor = database.query("eventId = ?", new String[]{"_id"}, new String[]{eventId}, null);
            if (cursor == null) {
                return -1L;
            }
            try {
                return cursor.moveToFirst() ? cursor.getLong(0) : -1L;
            } finally {
                cursor.close();
            }
        });
    }

    /** What the conversation screen is told about its messages, dialogs, users and connection. */
    public interface ConversationListener {
        void onReadAck(long lastReadSequenceNumber, long lastSendSequenceNumber);

        void onMessageSent(String resultKey, FullMessageRow updatedMessage);

        void onSequenceRead(long sequenceNumber, long dialogId);

        void onDialogOpened(String dialogId);

        void onMessageReceived(FullMessageRow message);

        void onMessagesLoaded(ArrayList<FullMessageRow> newData);

        void onWelcomeMessage(FullMessageRow conversation, LPWelcomeMessage message, ConversationUtils.DialogCallback callback);

        void onMessageUpdated(FullMessageRow message);

        void onConnectionChanged(boolean connected);

        void onMessageRemoved(FullMessageRow message);

        void onDialogClosed(String id);

        void onUserUpdated(ProfileRequest user);

        void onMessagesListed(List<FullMessageRow> newData);

        void onTyping(long dialogState, String originatorId);

        void onHistoryCleared();

        void onRefreshRequested();

        void onErrorCode(int error);

        void onDialogsUpdated();

        void onError(String errorData);
    }

    /** The sent requests of messages: which dialog and message (event id) each request id is for. */
    public static final class PendingIdIndex {
        private final HashMap<Integer, String[]> byRequestId = new HashMap<>();

        public synchronized void put(final int requestId, final String dialogId, final String eventId) {
            byRequestId.put(requestId, new String[]{dialogId, eventId});
        }

        /** The event ids of the messages of the dialog whose request was sent. */
        public synchronized Set<String> idsFor(final String dialogId) {
            final HashSet<String> eventIds = new HashSet<>();
            for (final String[] entry : byRequestId.values()) {
                if (TextUtils.equals(entry[0], dialogId)) {
                    eventIds.add(entry[1]);
                }
            }
            return eventIds;
        }

        /** Forgets the request whose id reads requestId: its message is no longer awaited. */
        public synchronized void remove(final String requestId) {
            byRequestId.keySet().removeIf(id -> String.valueOf(id).equals(requestId));
        }
    }

    /**
     * Records that the request requestId carries the message eventId of dialogId (its dialog id may change later), and
     * queues its publish timeout: unanswered after 40 s, the message is marked ERROR (MessageTimeoutHandler).
     */
    public void updateStatus(final int requestId, final String brandId, final String dialogId, final String eventId) {
        pendingIdIndex.put(requestId, dialogId, eventId);
        messaging.session.timeoutHandler.enqueue(requestId, brandId, dialogId, eventId);
    }

    /** The message request requestId timed out (MessageTimeoutHandler, which passes false): it is dropped from the pending requests. */
    public void deleteByRequestId(final String requestId, final boolean notify) {
        pendingIdIndex.remove(requestId);
    }

    /** The owner of the messages' publish timeouts (PublishTimeoutCallback, MessageTimeoutHandler): this controller. */
    public final class MessageManagerOwner {
        public final DialogController controller = DialogController.this;
        public final DialogController dialogController = DialogController.this;
    }

    public ConversationListener getListener() {
        return listener;
    }

    /** The welcome dialog is on screen: its quick replies (JSON, none when null) follow it as a row of their own. */
    public void onWelcomeMessageShown(final ChatMessage2 dialog, final String quickRepliesJson) {
        if (!TextUtils.isEmpty(quickRepliesJson)) {
            listener.onMessageReceived(FullMessageRow.generateAgentQuickReplyMessage(dialog.timeStamp, quickRepliesJson, dialog.dialogId));
        }
    }

    /**
     * The row of a stored message, with the file of fileRowId when there is one (-1: none); a
     * message not found (null, FileMessageLoader) gives a row without one.
     */
    public FullMessageRow createMessageRow(final long rowId, final ChatMessage2 message, final long fileRowId) {
        if (message != null) {
            message.rowId = rowId;
        }
        return new FullMessageRow(message, null, fileRowId == -1 ? null : messaging.fileDao.findFileById(fileRowId));
    }

    /** The stored messages with their sender's avatar and nickname and their file, up to the WHERE clause. */
    private static final String MESSAGE_ROWS = "SELECT messages._id, messages.eventId, messages.dialogId,"
            + " messages.originatorId, messages.text, messages.timeStamp, messages.type, messages.status,"
            + " messages.serverSequence, messages.encryptVer AS message_encryptVer, users.encryptVer AS user_encryptVer,"
            + " users.profileImage, users.nickname, files._id AS file_row_id, files.relatedMessageRowID, files.fileType,"
            + " files.preview, files.localUrl, files.localUrlTimestamp, files.loadStatus, files.swiftPath"
            + " FROM messages LEFT JOIN users ON messages.originatorId = users.originatorId"
            + " LEFT JOIN files ON messages._id = files.relatedMessageRowID WHERE ";

    /** Hands the listener the stored messages that match where (one argument), read again with their sender and file. */
    private void notifyRowsUpdated(final String where, final Object arg) {
        final Cursor cursor = database.rawQuery(MESSAGE_ROWS + where, arg);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    listener.onMessageUpdated(new FullMessageRow(cursor));
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * The dialog's received messages up to the time are taken as read (AddMessageCallable: a
     * consumer message or the dialog's resolution follows them): RECEIVED becomes READ, and the
     * listener is told the dialog changed. Guessed from the name and the callers.
     */
    public void markMessagesBefore(final long timeStamp, final String dialogId) {
        final ContentValues values = new ContentValues();
        values.put("status", ChatMessage2.MessageStatus.READ.ordinal());
        final int updated = database.update(values, "dialogId = ? AND timeStamp <= ? AND status = ?",
                new String[]{dialogId, String.valueOf(timeStamp), String.valueOf(ChatMessage2.MessageStatus.RECEIVED.ordinal())});
        if (updated > 0) {
            notifyDialogUpdated(dialogId);
        }
    }

    /** The message of the event changed in the database (status, sequence, content). */
    public void notifyEventUpdated(final String eventId) {
        notifyRowsUpdated("messages.eventId = ?", eventId);
    }

    /** The message of the row changed in the database (status, dialog, file). */
    public void notifyUpdated(final long rowId) {
        notifyRowsUpdated("messages._id = ?", rowId);
    }

    /** The messages of the dialog changed in the database (moved to it, or all marked failed). */
    public void notifyDialogUpdated(final String dialogId) {
        notifyRowsUpdated("messages.dialogId = ?", dialogId);
    }

    /** The messages of the conversation's dialogs changed (e.g. their sender's profile was stored). */
    public void notifyConversationUpdated(final String conversationId) {
        notifyRowsUpdated("messages.dialogId IN (SELECT dialog_id FROM dialogs WHERE conversation_id = ?)", conversationId);
    }

    /** Hands the listener the message as it now stands, with its file (or none). */
    public void notifyMessageUpdated(final ChatMessage2 message, final MessageAttachment attachment) {
        listener.onMessageUpdated(new FullMessageRow(message, null, attachment));
    }

    /** The columns of the messages table for the message, but its event id; the text encrypted with its version. */
    public static ContentValues toContentValues(final ChatMessage2 message) {
        final ContentValues values = new ContentValues();
        values.put("dialogId", message.dialogId);
        values.put("originatorId", message.originatorId);
        values.put("text", DbEncryptionHelper.encrypt(message.extra, message.message));
        values.put("timeStamp", message.timeStamp);
        values.put("type", message.type.ordinal());
        values.put("status", message.status.ordinal());
        values.put("serverSequence", message.serverSequence);
        values.put("encryptVer", message.extra.version);
        return values;
    }

    /** The values that insert the message as a new row: its columns and its event id. */
    public static ContentValues toInsertValues(final ContentValues values, final ChatMessage2 message) {
        final ContentValues insertValues = new ContentValues(values);
        insertValues.put("eventId", message.eventId);
        return insertValues;
    }

    /**
     * The columns of the cursor's stored row that the message changes; a welcome message keeps
     * its stored time, which was placed locally.
     */
    public static ContentValues diffValues(final ChatMessage2 message, final Cursor cursor, final boolean welcomeMessage) {
        final ContentValues values = new ContentValues();
        if (!cursor.moveToFirst()) {
            return values;
        }
        final ChatMessage2 stored = parse(cursor);
        if (!TextUtils.equals(stored.dialogId, message.dialogId)) {
            values.put("dialogId", message.dialogId);
        }
        if (!TextUtils.equals(stored.originatorId, message.originatorId)) {
            values.put("originatorId", message.originatorId);
        }
        final boolean textChanged = !TextUtils.equals(DbEncryptionHelper.decrypt(stored.extra, stored.message), message.message);
        if (!welcomeMessage && stored.timeStamp != message.timeStamp) {
            values.put("timeStamp", message.timeStamp);
        }
        if (stored.type != message.type) {
            values.put("type", message.type.ordinal());
        }
        if (stored.status != message.status) {
            values.put("status", message.status.ordinal());
        }
        if (stored.serverSequence != message.serverSequence) {
            values.put("serverSequence", message.serverSequence);
        }
        // a changed row carries its text and version: the file listener of its update reads them
        if (textChanged || values.size() > 0) {
            values.put("text", DbEncryptionHelper.encrypt(message.extra, message.message));
            values.put("encryptVer", message.extra.version);
        }
        return values;
    }

    /**
     * Whether the content event is an agent's message: the status events that follow for its
     * sequence change nothing shown (as for the stored AGENT rows the batch looks up).
     */
    public static boolean hasImplicitStatus(final MessagingEvent event) {
        final MessageSender sender = event.getOriginatorMetadata();
        return sender != null && sender.getRole() != null && sender.getRole() != Participant.SenderRole.CONSUMER
                && sender.getRole() != Participant.SenderRole.CONTROLLER;
    }

    /**
     * A status the server gave messages of a dialog: to the sequences listed, or, with an empty
     * list, to every message up to sequence (-1 when the list is given).
     */
    public static final class StatusUpdate {
        public final String dialogId;
        public final Set<Integer> sequences;
        public final ChatMessage2.MessageStatus status;
        public final int sequence;

        public StatusUpdate(final String dialogId, final Set<Integer> sequences, final ChatMessage2.MessageStatus status, final int sequence) {
            this.dialogId = dialogId;
            this.sequences = sequences;
            this.status = status;
            this.sequence = sequence;
        }
    }

    /** Gives the rows the statuses of the updates, as the database does: only a later status replaces the one a row has. */
    public static void applyStatusUpdates(final List<FullMessageRow> rows, final List<StatusUpdate> updates) {
        for (final StatusUpdate update : updates) {
            for (final FullMessageRow row : rows) {
                final ChatMessage2 message = row.message;
                final boolean matches = update.sequences.isEmpty()
                        ? message.serverSequence <= update.sequence : update.sequences.contains(message.serverSequence);
                if (matches && TextUtils.equals(message.dialogId, update.dialogId)
                        && message.status.ordinal() < update.status.ordinal()) {
                    message.status = update.status;
                }
            }
        }
    }

    /**
     * The write that gives the status to the dialog's messages up to the sequence, as {@link #applyStatusUpdates}
     * does in memory: only where the row's status is an earlier one.
     */
    public static DbCommand createStatusUpdateCommand(final DialogController controller, final String dialogId,
                                                      final ChatMessage2.MessageStatus status, final int sequence) {
        final ContentValues values = new ContentValues();
        values.put("status", status.ordinal());
        return new UpdateByEventCommand(values, "dialogId = ? AND serverSequence <= ? AND status < ?",
                new String[]{dialogId, String.valueOf(sequence), String.valueOf(status.ordinal())});
    }

    /** The stored message of the row (the file's message row), or null. */
    public ChatMessage2 findMessageByFileId(final long messageRowId) {
        final Cursor cursor = database.query("_id = ?", null, new String[]{String.valueOf(messageRowId)}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? parse(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** What the id given to {@link #loadMessages} names. */
    public enum MessageQueryTarget {
        TargetId,
        DialogId
    }

    /**
     * The stored messages of a target (brand) or of a dialog, oldest first, with their sender's
     * avatar and nickname and their file; limit keeps the newest ones (-1: all), startTime/endTime
     * bound their time (-1: open).
     */
    public ArrayList<FullMessageRow> loadMessages(final MessageQueryTarget target, final String id, final int limit,
                                                  final long startTime, final long endTime) {
        final StringBuilder sql = new StringBuilder(MESSAGE_ROWS);
        final ArrayList<Object> args = new ArrayList<>();
        sql.append(target == MessageQueryTarget.TargetId
                ? "messages.dialogId IN (SELECT dialog_id FROM dialogs WHERE target_id = ?)" : "messages.dialogId = ?");
        args.add(id);
        if (startTime != -1) {
            sql.append(" AND messages.timeStamp >= ?");
            args.add(startTime);
        }
        if (endTime != -1) {
            sql.append(" AND messages.timeStamp <= ?");
            args.add(endTime);
        }
        sql.append(" ORDER BY messages.timeStamp DESC");
        if (limit != -1) {
            sql.append(" LIMIT ?");
            args.add(limit);
        }
        final ArrayList<FullMessageRow> rows = new ArrayList<>();
        final Cursor cursor = database.rawQuery(sql.toString(), args.toArray());
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    rows.add(new FullMessageRow(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        Collections.reverse(rows);
        return rows;
    }

    /** The message of the cursor's current row of the messages table; its text stays as stored, with its encryption version. */
    public static ChatMessage2 parse(final Cursor cursor) {
        final ChatMessage2 message = new ChatMessage2(
                cursor.getString(cursor.getColumnIndex("originatorId")),
                cursor.getString(cursor.getColumnIndex("text")),
                cursor.getLong(cursor.getColumnIndex("timeStamp")),
                cursor.getString(cursor.getColumnIndex("dialogId")),
                cursor.getString(cursor.getColumnIndex("eventId")),
                ChatMessage2.MessageType2.values()[cursor.getInt(cursor.getColumnIndex("type"))],
                ChatMessage2.MessageStatus.values()[cursor.getInt(cursor.getColumnIndex("status"))],
                ChatExtra.fromValue(cursor.getInt(cursor.getColumnIndex("encryptVer"))));
        message.serverSequence = cursor.getInt(cursor.getColumnIndex("serverSequence"));
        message.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
        return message;
    }

    /** The dialogs of the conversation data, as stored dialogs of its target with its TTR, request, agent and CSAT. */
    public static ArrayList<DialogModel> extractDialogs(final ConversationData conversation) {
        final ArrayList<DialogModel> dialogs = new ArrayList<>();
        if (conversation.dialogs == null) {
            return dialogs;
        }
        for (final DialogData data : conversation.dialogs) {
            final DialogModel dialog = new DialogModel(conversation.targetId, conversation.brandId);
            dialog.conversationId = data.conversationId;
            dialog.dialogId = data.dialogId;
            dialog.channel = data.channelType;
            dialog.type = data.dialogType;
            dialog.state = data.state;
            dialog.closeReason = data.closeReason;
            dialog.startTimestamp = data.startTimestamp;
            dialog.endTimestamp = data.endTimestamp;
            if (data.extras != null) {
                dialog.extras = data.extras;
            }
            dialog.assignedAgentId = conversation.assignedAgentId;
            dialog.ttrType = conversation.ttrType;
            dialog.requestId = conversation.requestId;
            dialog.csatStatus = conversation.csatStatus;
            dialogs.add(dialog);
        }
        return dialogs;
    }

    /**
     * The quick replies of the last agent message received, kept for the conversation screen
     * (MessageBatchTask writes them while the dialog is open); null while none came.
     */
    public QuickReplies quickReplies;

    /** The quick replies (JSON) of a brand's last agent message. */
    public static final class QuickReplies {
        public final String brandId;
        public final String json;

        public QuickReplies(final String brandId, final String json) {
            this.brandId = brandId;
            this.json = json;
        }

        public void writeToPreferences() {
            PreferenceStore.getInstance().putString3("KEY_QUICK_REPLIES", brandId, json);
        }
    }

    /**
     * A message of the batch was stored for the dialog: the dialog's last known server sequence
     * follows it, and an agent message's quick replies become the current ones.
     */
    public static void onMessageAdded(final DialogController controller, final String brandId, final MessagingEvent event,
                                      final ChatMessage2.MessageType2 type, final String dialogId) {
        final DialogModel dialog = controller.messaging.conversationService.getDialog(dialogId);
        if (dialog != null) {
            dialog.updateLastServerSequence(event.getSequence());
        }
        final String quickReplies = event.getEvent() != null ? event.getEvent().getQuickReplies() : null;
        if (!ChatMessage2.MessageType2.isConsumerType(type) && !TextUtils.isEmpty(quickReplies)) {
            controller.quickReplies = new QuickReplies(brandId, quickReplies);
        }
    }

    /** The time of the dialog's welcome message: the time given, unless a stored message of the dialog is older (then just before it). */
    public long resolveWelcomeTimestamp(final long timestamp, final String dialogId) {
        final Cursor cursor = database.rawQuery("SELECT MIN(timeStamp) FROM messages WHERE dialogId = ? AND serverSequence >= 0", dialogId);
        if (cursor == null) {
            return timestamp;
        }
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) && cursor.getLong(0) <= timestamp ? cursor.getLong(0) - 1 : timestamp;
        } finally {
            cursor.close();
        }
    }

    /** The time of the oldest stored message (Long.MAX_VALUE when none). */
    public long getOldestConversationTimestamp() {
        final Cursor cursor = database.rawQuery("SELECT MIN(timeStamp) FROM messages WHERE serverSequence >= 0");
        if (cursor == null) {
            return Long.MAX_VALUE;
        }
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : Long.MAX_VALUE;
        } finally {
            cursor.close();
        }
    }

    /** Whether the time falls within the history already stored (not older than its oldest message). */
    public static boolean isWithinLoadedHistory(final DialogController controller, final long timestamp) {
        return timestamp >= controller.getOldestConversationTimestamp();
    }

    /** Whether messages of a dialog of the phase are stored. */
    public boolean isHistoryLoaded(final ConversationPhase phase) {
        final Cursor cursor = database.rawQuery("SELECT EXISTS(SELECT 1 FROM messages WHERE dialogId IN"
                + " (SELECT dialog_id FROM dialogs WHERE dialog_type = ?))", phase.name());
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        } finally {
            cursor.close();
        }
    }

    /** The time of the oldest of the rows that are not stored yet (Long.MAX_VALUE when all are). */
    public static long getFirstUnknownTimestamp(final DialogController controller, final List<FullMessageRow> rows) {
        long first = Long.MAX_VALUE;
        for (final FullMessageRow row : rows) {
            final Cursor cursor = controller.database.query("eventId = ?", new String[]{"_id"}, new String[]{row.message.eventId}, null);
            boolean stored = false;
            if (cursor != null) {
                try {
                    stored = cursor.moveToFirst();
                } finally {
                    cursor.close();
                }
            }
            if (!stored && row.message.timeStamp < first) {
                first = row.message.timeStamp;
            }
        }
        return first;
    }

    /** Hands the conversation screen the batch's rows, with the statuses the batch gave them. */
    public static void notifyMessagesAdded(final DialogController controller, final String brandId,
                                           final List<FullMessageRow> rows, final List<StatusUpdate> updates) {
        applyStatusUpdates(rows, updates);
        for (final FullMessageRow row : rows) {
            controller.listener.onMessageReceived(row);
        }
    }

    /** The closed conversation's messages are on screen: the screen hears its dialog is closed. */
    public static void onConversationDisplayed(final DialogController controller, final DialogModel dialog) {
        controller.listener.onDialogClosed(dialog.dialogId);
    }

    /**
     * A batch of the dialog's history (a query of its messages) is stored: the screen gets the rows,
     * in order and with their statuses; the dialog's last sequence follows the batch.
     */
    public static void onHistoryBatchProcessed(final DialogController controller, final boolean surveyShown, final String dialogId,
                                               final int unreadAckSequence, final int lastSequence, final ArrayList<FullMessageRow> rows) {
        final DialogModel dialog = controller.messaging.conversationService.getDialog(dialogId);
        if (dialog != null && lastSequence > -1) {
            dialog.updateLastServerSequence(lastSequence);
        }
        Collections.sort(rows, new DialogOrderComparator());
        controller.listener.onMessagesLoaded(rows);
    }

    /**
     * Stores the messaging events of a dialog (MessageBatchTask, on the database thread): the
     * answer to a query of its messages (historyMode) or new events; then the callback gets the
     * dialog. A dialog the app does not know (kept or stored) gets nothing stored. firstSeen is
     * true for the first events of the dialog this session; the batch's own lookups handle both.
     */
    public void saveMessages(final String dialogId, final ArrayList<MessagingEvent> events, final boolean historyMode,
                             final boolean firstSeen, final Callback2<DialogModel, Exception> callback) {
        DialogModel kept = messaging.conversationService.getDialog(dialogId);
        if (kept == null) {
            final Cursor cursor = messaging.conversationService.database.query("dialog_id = ?", null, new String[]{dialogId}, null);
            if (cursor != null) {
                try {
                    kept = cursor.moveToFirst() ? ConversationService.parseDialog(cursor) : null;
                } finally {
                    cursor.close();
                }
            }
        }
        final DialogModel dialog = kept;
        if (dialog == null) {
            callback.onError(new IllegalStateException("no dialog " + dialogId));
            return;
        }
        final String brandId = dialog.brandId;
        final AsyncRequest<Object> save = new AsyncRequest<>(new MessageBatchTask(this, events, dialog.targetRef.clockDiff, dialogId,
                java.util.Objects.toString(messaging.consumerInfo.getConsumerId(brandId), ""), dialog.conversationId, brandId, historyMode, dialog,
                dialog.type == ConversationPhase.POST_SURVEY, java.util.Objects.toString(messaging.accountsController.getToken(brandId), "")));
        save.callback = result -> callback.onSuccess(dialog);
        save.execute();
    }

    /** The open dialog of the list, or null. */
    public static DialogModel getOpenDialog(final List<DialogModel> dialogs) {
        for (final DialogModel dialog : dialogs) {
            if (dialog.isOpen()) {
                return dialog;
            }
        }
        return null;
    }

    // The selection of a dialog's messages in the given states (ResendTimedOutMessages binds the
    // dialog id and the dialog state), less those whose file is uploading (the comma-separated row ids, one
    // placeholder each, bound when there are any).
    public static String buildPendingQuery(final String inProgressRowIds, final ChatMessage2.MessageStatus... states) {
        final StringBuilder where = new StringBuilder("_id in (select m._id from messages m, dialogs c where m.status in (");
        for (int i = 0; i < states.length; i++) {
            where.append(i == 0 ? "" : ",").append(states[i].ordinal());
        }
        where.append(") and m.dialogId=? and c.state=? and m.dialogId=c.dialog_id");
        if (!TextUtils.isEmpty(inProgressRowIds)) {
            where.append(" and m._id not in (?");
            for (int i = inProgressRowIds.split(",").length; i > 1; i--) {
                where.append(",?");
            }
            where.append(")");
        }
        return where.append(")").toString();
    }
}
