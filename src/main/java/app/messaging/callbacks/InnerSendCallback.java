/*
 * Receives the push-unregister outcome started by ConditionalTaskCallback and forwards it to that
 * callback's TaskCallback only when the task's done flag is false; with done true, success was
 * already reported, so both outcomes are dropped.
 */
package app.messaging.callbacks;

import app.async.TaskCallback;
import app.broadcast2.Callback2;

public final class InnerSendCallback implements Callback2<Void, Exception>
{
    public final ConditionalTaskCallback outer;

    public InnerSendCallback(ConditionalTaskCallback outer)
    {
        this.outer = outer;
    }

    @Override
    public final void onError(Exception error)
    {
        ConditionalTaskCallback outer = this.outer;
        ConversationTask state = outer.state;

        boolean done = state.done;
        // An unregister error on a done task is swallowed, since the caller was already told of
        // success.
        if (!done)
        {
            TaskCallback callback = outer.callback;
            callback.onFailure(error);
        }
    }

    @Override
    public final void onSuccess(Void model)
    {
        ConditionalTaskCallback outer = this.outer;
        ConversationTask state = outer.state;

        boolean done = state.done;
        if (!done)
        {
            outer.callback.onSuccess();
        }
    }
}
