/*
 * Reacts to account session state changes for a pending conversation task. When authentication
 * completes with a different user, it detaches and runs the stored command. When authentication
 * fails, it detaches, marks the dialog FAILURE in ConversationOrigin.taskStates and asks
 * ConversationOrigin to retry using the saved TaskParams. Any other transition leaves the listener
 * registered and does nothing.
 */
package app.agent;

import android.text.TextUtils;

import app.chat.command.BaseCommand;
import app.conversation2.CloseRequest;
import app.conversation2.DialogModel;
import app.messaging.callbacks.TaskState;
import listeners.ResultListener;
import message.AccountData;
import storage.AccountSession;

import java.util.concurrent.BlockingQueue;

public final class AuthChangeTask implements ResultListener {
    public final AccountSession authenticator;
    public final BaseCommand task;
    public final TaskParams context;

    public AuthChangeTask(AccountSession authenticator, BaseCommand task, TaskParams context, Throwable throwable) {
        this.authenticator = authenticator;
        this.task = task;
        this.context = context;
    }

    @Override
    public void onResult(AccountSession.State oldState, AccountSession.State newState, AccountData oldData, AccountData newData) {
        // Using & means every term is evaluated, each user-id lookup included. A switch counts
        // only for AUTH_IN_PROGRESS to AUTHENTICATED with both ids present and different, for
        // example user A to user B; A to A does not count.
        boolean accountSwitched = oldState.equals(AccountSession.State.AUTH_IN_PROGRESS) & newState.equals(AccountSession.State.AUTHENTICATED) & AccountSession.getUserId(oldData) != null & AccountSession.getUserId(newData) != null & !TextUtils.equals(AccountSession.getUserId(oldData), AccountSession.getUserId(newData));
        boolean authFailed = newState.equals(AccountSession.State.AUTH_FAILED);
        AccountSession session = authenticator;
        if (accountSwitched) {
            // Removing itself before running the command stops this listener from reacting to
            // later state changes.
            session.removeListener(this);
            task.execute();
            return;
        }
        if (authFailed) {
            session.removeListener(this);
            TaskParams params = context;
            ConversationOrigin.Listener listener = params.listener;
            DialogModel conversation = params.conversation;
            BlockingQueue queue = params.queue;
            int retryCount = params.retryCount;
            CloseRequest callback = params.callback;
            // The failure state is recorded under the dialog id before the retry is requested.
            ConversationOrigin.taskStates.put(conversation.dialogId, TaskState.FAILURE);
            // The retry receives the stored queue, retry count and callback unchanged, and the
            // count is not incremented here.
            ConversationOrigin.retryTask(listener.owner, queue, retryCount, callback, false);
        }
    }
}
