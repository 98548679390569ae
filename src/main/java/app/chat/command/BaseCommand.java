/*
 * Base for commands that carry an account, a conversation id, a dialog id, a visitor id and a
 * close-after flag, all fixed at construction. The listener starts null and is set through
 * setListener, which a subclass may override to do more setup.
 */
package app.chat.command;

import app.agent.TaskListener;
import app.broadcast2.Task2;
import app.messaging.callbacks.Account2;

public abstract class BaseCommand implements Task2 {

    public TaskListener listener = null;

    public final Account2 context;
    public final String conversationId;
    public final String dialogId;
    public final String visitorId;
    public final boolean closeAfter;

    public BaseCommand(Account2 context, String conversationId, String dialogId, String visitorId, boolean closeAfter) {
        this.context = context;
        this.conversationId = conversationId;
        this.dialogId = dialogId;
        this.visitorId = visitorId;
        this.closeAfter = closeAfter;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }
}
