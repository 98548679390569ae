package app.agent;

import android.content.ContentValues;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;

import app.broadcast2.InternetConnectionMonitor;
import app.chat.command.QueryMessagesUMSCommand;
import app.common.Log2;
import app.conversation2.AmsConnection;
import app.conversation2.ConnectionToggleTask;
import app.conversation2.Conversation;
import app.conversation2.ConversationData;
import app.conversation2.ConversationRepository;
import app.conversation2.ConversationService;
import app.conversation2.DialogController;
import app.conversation2.DialogModel;
import app.messaging.callbacks.Account2;
import app.messaging.callbacks.ConversationFieldType;
import async.TaskExecutor;
import model.ConversationStatus;

/**
 * Saves the conversations of a full history fetch (the conversation server's, UMS, and the
 * history's, INCA) with their dialogs, and fetches the messages of the first ones; each finished
 * message fetch puts the conversation's index into the queue that FetchConversationsTask waits on.
 */
public final class ConversationOrigin {

    /** The server a conversation came from; no order is stored. */
    public enum OriginType {
        UMS,
        INCA
    }

    public final Account2 account;
    /** How many of the saved conversations bring their messages. */
    public int messagesToFetch;
    /** By the hash code of a completion queue: whether all the message fetches it waited for came back. */
    public final HashMap<Integer, Boolean> queueStates = new HashMap<>();

    public ConversationOrigin(final Account2 account) {
        this.account = account;
    }

    /**
     * Stores the conversation and its dialogs; with bringMessages, queries the messages of its
     * dialogs and puts index into queue once each query has come back.
     */
    public void saveConversation(final ConversationData data, final boolean bringMessages, final BlockingQueue<Integer> queue,
                                 final int index, final OriginType origin) {
        data.source = origin;
        final ConversationRepository conversations = account.conversationRepository;
        final Conversation conversation = new Conversation(data);
        final ContentValues values = ConversationRepository.toValues(conversation);
        if (conversations.database.update(values, "conversation_id=?", new String[]{data.conversationId}) == 0) {
            conversations.database.insert(values);
        }
        if (data.state != ConversationStatus.CLOSE) {
            conversations.addConversation(conversation, data.targetId);
        }
        final ConversationService dialogs = account.conversationService;
        for (final DialogModel dialog : DialogController.extractDialogs(data)) {
            final ContentValues dialogValues = ConversationService.toContentValues(dialog);
            if (dialogs.database.update(dialogValues, "dialog_id=?", new String[]{dialog.dialogId}) == 0) {
                dialogs.database.insert(dialogValues);
            }
            dialogs.addDialog(dialog);
            if (bringMessages && queue != null) {
                Log2.debug("FetchConversationManager", "Query messages of dialog " + dialog.dialogId + " (conversation #" + index + ")");
                final QueryMessagesUMSCommand query = new QueryMessagesUMSCommand(account, data.targetId, dialog.conversationId,
                        dialog.dialogId, dialog.lastServerSequence, true);
                query.setListener(new TaskListener() {
                    @Override
                    public void onSuccess() {
                        queue.offer(index);
                    }

                    @Override
                    public void onError(final ConversationFieldType failedTask, final Throwable error) {
                        Log2.warn("FetchConversationManager", "Query messages failed for conversation #" + index);
                        queue.offer(index);
                    }
                });
                query.execute();
            }
        }
    }

    /**
     * The history is saved: the brand counts as updated when the network is there, else it stays
     * marked updating so that the next notification fetches again; the connection is enabled.
     */
    public void onConversationsSaved(final String brandId) {
        final boolean internetConnected = InternetConnectionMonitor.isNetworkAvailable();
        synchronized (account.connections) {
            final AmsConnection brandConnection = account.connections.getBrand(brandId);
            if (brandConnection != null) {
                brandConnection.setUpdated(internetConnected);
            }
            account.conversationRepository.setUpdating(brandId, !internetConnected);
        }
        TaskExecutor.execute(new ConnectionToggleTask(account.messageStore, true));
    }
}
