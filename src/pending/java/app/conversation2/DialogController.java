package app.conversation2;

import app.messaging.callbacks.Account2;
import async.AsyncRequest;
import async.TaskExecutor;
import database.ConversationDao;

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
}
