/*
 * Runs after a conversation task succeeds: it unregisters push for the brand and app ids in the
 * task's InitConfig, and the task's done flag decides when the wrapped TaskCallback hears the
 * outcome. With done set, success is reported at once and InnerSendCallback then drops the
 * unregister result; without it, the unregister result decides success or failure.
 */
package app.messaging.callbacks;

import app.async.TaskCallback;
import app.broadcast2.AnalyticsScope;
import app.broadcast2.Callback2;
import app.push.commands.UnregisterPusherCommand;

public final class ConditionalTaskCallback implements TaskCallback
{
    public final ConversationTask state;
    public final TaskCallback callback;

    public ConditionalTaskCallback(ConversationTask state, TaskCallback callback)
    {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final void onSuccess()
    {
        ConversationTask state = this.state;
        boolean done = state.done;
        // Success goes out before the unregister command is built, so a done task does not wait on
        // the unregister result.
        if (done)
        {
            callback.onSuccess();
        }

        Account2 controller = state.controller;

        String brandId = state.conversation.brandId;
        String appId = state.conversation.appId;
        AnalyticsScope ticket = state.ticket;

        Callback2<Void, Exception> callback = new InnerSendCallback(this);
        controller.getClass();
        // InnerSendCallback gets this object so it can read the task's done flag and the wrapped
        // callback when the unregister finishes.
        UnregisterPusherCommand command = new UnregisterPusherCommand(controller, brandId, appId, ticket, callback, true);
        command.execute();
    }

    @Override
    public final void onFailure(Exception error)
    {
        // A task failure is passed straight on; no unregister is attempted.
        callback.onFailure(error);
    }

}
