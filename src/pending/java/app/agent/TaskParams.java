/*
 * Bundles the listener, dialog, queue, retry count and close callback that AuthChangeTask reads
 * back on authentication failure. It uses them to mark the dialog and call
 * ConversationOrigin.retryTask.
 */
package app.agent;

import app.conversation2.CloseRequest;
import app.conversation2.DialogModel;

import java.util.concurrent.BlockingQueue;

/**
 * Utiliser cette classe pour stocker une référence dans la file de tâche
 */
public final class TaskParams {
    public final ConversationOrigin.Listener listener;
    public final DialogModel conversation;
    public final BlockingQueue queue;
    /**
     * Passed on to retryTask exactly as stored, since this class is immutable.
     */
    public final int retryCount;
    public final CloseRequest callback;

    public TaskParams(ConversationOrigin.Listener listener, DialogModel conversation, BlockingQueue queue, int retryCount, CloseRequest callback) {
        this.listener = listener;
        this.conversation = conversation;
        this.queue = queue;
        this.retryCount = retryCount;
        this.callback = callback;
    }
}
