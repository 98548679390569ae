package app.conversation2;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;

import app.audio.BroadcastSender;
import app.messaging.callbacks.Account2;
import async.AsyncRequest;
import async.TaskExecutor;
import model.ChatStateEvent;
import model.ConversationStatus;
import model.TtrType;
import database.ConversationDao;

/**
 * The conversations table of the chat database: rows to {@link Conversation} objects and back.
 */
public class ConversationRepository extends ConversationDao {

    public final Account2 account;
    /** The conversations known in this process, by conversation id and by target (brand) id. */
    public final HashMap<String, Conversation> conversationsById = new HashMap<>();
    public final HashMap<String, Conversation> conversationsByTarget = new HashMap<>();
    /** Request ids (a LinkedList) of the conversations asked for and not yet announced by the server, oldest first. */
    public final ValueWrapper requestIds = new ValueWrapper();
    /** Brands whose conversation list is still to be fetched again (set while offline). */
    private final HashSet<String> updatingBrands = new HashSet<>();

    public ConversationRepository(Account2 account) {
        super("conversations");
        this.account = account;
    }

    public synchronized boolean isUpdating(final String brandId) {
        return updatingBrands.contains(brandId);
    }

    public synchronized void setUpdating(final String brandId, final boolean updating) {
        if (updating) {
            updatingBrands.add(brandId);
        } else {
            updatingBrands.remove(brandId);
        }
    }

    /** Forgets the conversations known in this process (ControllerStopCallback, the last step of a reset). */
    public void resetCache() {
        conversationsById.clear();
        conversationsByTarget.clear();
    }

    public Conversation getConversationById(final String conversationId) {
        return conversationsById.get(conversationId);
    }

    public Conversation getConversationByTargetId(final String targetId) {
        return conversationsByTarget.get(targetId);
    }

    /** Keeps the conversation as the one of its target. */
    public void addConversation(final Conversation conversation, final String targetId) {
        conversationsById.put(conversation.conversationId, conversation);
        conversationsByTarget.put(targetId, conversation);
    }

    public void putConversation(final Conversation conversation) {
        addConversation(conversation, conversation.targetId);
    }

    /**
     * Keeps and stores the temporary conversation (TEMP_CONVERSATION) a new conversation's first
     * messages wait in until the server gives its id.
     */
    public void addTempConversation(final String targetId, final String brandId, final ConversationStatus state,
                                    final long requestId) {
        final Conversation conversation = new Conversation(targetId, brandId);
        conversation.conversationId = "TEMP_CONVERSATION";
        conversation.state = state;
        conversation.setTtrType(TtrType.NORMAL);
        conversation.requestId = requestId;
        conversation.startTimestamp = System.currentTimeMillis();
        addConversation(conversation, targetId);
        TaskExecutor.execute(() -> database.insert(toValues(conversation)));
    }

    /** Closes the stored conversation (ConversationCloser), keeping the CSAT status of the data. */
    public AsyncRequest closeConversation(final ConversationData data, final boolean notifyCsat) {
        return new AsyncRequest(new ConversationCloser(this, data, data.csatStatus, notifyCsat));
    }

    /** The server holds no conversation of the brand: none is its current one any more. */
    public void onEmptyConversationList(final String brandId) {
        conversationsByTarget.remove(brandId);
    }

    /**
     * The current conversation of a target (brand), as the callers ask for it: the one kept for it,
     * else its newest stored one; else the stored conversation with this id; null when none.
     */
    public Conversation getConversation(final String conversationId) {
        final Conversation kept = conversationsByTarget.get(conversationId);
        if (kept != null) {
            return kept;
        }
        final Conversation ofTarget = fromCursor(database.query("target_id=? order by _id desc limit 1", null,
                new String[]{conversationId}, null));
        return ofTarget != null ? ofTarget : fromCursor(database.query("conversation_id=?", null, new String[]{conversationId}, null));
    }

    /** True when the stored conversation with this id is open. */
    public boolean hasOpenConversation(final String conversationId) {
        final Conversation conversation = getConversation(conversationId);
        return conversation != null && conversation.state == ConversationStatus.OPEN;
    }

    /** True when the target (brand) has stored messages (WelcomeMessageRunnable shows a first-time welcome only without). */
    public boolean hasMessages(final String targetId) {
        return !account.messageStore.loadMessages(DialogController.MessageQueryTarget.TargetId, targetId, 1, -1L, -1L).isEmpty();
    }

    /** The conversation of the cursor's first row, or null when there is none; closes the cursor. */
    public static Conversation fromCursor(final Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? new Conversation(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** The row of a conversation, as the {@link Conversation#Conversation(Cursor)} constructor reads it. */
    public static ContentValues toValues(final Conversation conversation) {
        final ContentValues values = new ContentValues();
        values.put("conversation_id", conversation.conversationId);
        values.put("brand_id", conversation.brandId);
        values.put("target_id", conversation.targetId);
        values.put("state", conversation.state == null ? 0 : conversation.state.ordinal());
        values.put("ttr_type", conversation.ttrType == null ? -1 : conversation.ttrType.ordinal());
        values.put("request_id", conversation.requestId);
        values.put("close_reason", conversation.closeReason == null ? -1 : conversation.closeReason.ordinal());
        values.put("csat_status", conversation.csatStatus);
        values.put("start_timestamp", conversation.startTimestamp);
        values.put("end_timestamp", conversation.endTimestamp);
        values.put("unread_msg_count", conversation.unreadMsgCount);
        values.put("concurrent_requests_counter", conversation.concurrentRequestsCounter);
        return values;
    }

    /**
     * Stores the closing (reason, end time) on the brand's closed conversation that ended at
     * endTimestamp; with csatPending only while its survey is still to be offered (CSAT status 2).
     * True when a row took it.
     */
    public boolean tryCloseInDb(final ChatStateEvent reason, final String brandId, final long endTimestamp,
                                final boolean csatPending) {
        final ContentValues values = new ContentValues();
        values.put("close_reason", reason == null ? -1 : reason.ordinal());
        values.put("end_timestamp", endTimestamp);
        return database.update(values, "brand_id=? and state=? and end_timestamp=?" + (csatPending ? " and csat_status=2" : ""),
                new String[]{brandId, String.valueOf(ConversationStatus.CLOSE.ordinal()), String.valueOf(endTimestamp)}) > 0;
    }

    /** Tells the conversation screen that the closed conversation's survey may be offered (ConversationUpdateReceiver). */
    public static void notifyCsat(final Conversation conversation, final String agentId) {
        BroadcastSender.sendBroadcastWithExtras(extras(conversation, agentId), "BROADCAST_UPDATE_CSAT_CONVERSATION");
    }

    /** Tells the conversation screen that the conversation is closed (ConversationUpdateReceiver). */
    public static void notifyConversation(final Conversation conversation, final String agentId) {
        BroadcastSender.sendBroadcastWithExtras(extras(conversation, agentId), "BROADCAST_UPDATE_CONVERSATION_CLOSED");
    }

    // The conversation made current from the database (ConversationCurrentSetter) is
    // announced as ConversationCreatedTask announces a new current one.
    public static void onConversationActivated(final Conversation conversation) {
        final Bundle extras = new Bundle();
        extras.putString("CONVERSATION_TARGET_ID", conversation.targetId);
        extras.putString("CONVERSATION_ID", conversation.conversationId);
        BroadcastSender.sendBroadcastWithExtras(extras, "BROADCAST_UPDATE_NEW_CONVERSATION_MSG");
    }

    private static Bundle extras(final Conversation conversation, final String agentId) {
        final Bundle data = new Bundle();
        data.putString("CONVERSATION_TARGET_ID", conversation.targetId);
        data.putString("CONVERSATION_ID", conversation.conversationId);
        data.putInt("CONVERSATION_STATE", conversation.state.ordinal());
        data.putInt("CONVERSATION_SHOWED_CSAT", conversation.getCsatStatus());
        data.putString("CONVERSATION_ASSIGNED_AGENT", agentId);
        return data;
    }
}
