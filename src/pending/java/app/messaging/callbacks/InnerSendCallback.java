package app.messaging.callbacks;

import app.async.TaskCallback;
import app.broadcast2.Callback2;

/**
 * Gets the result of the unregister command started by ConditionalTaskCallback. It reports only
 * when state.done is false, because a done task has already reported success.
 */
public final class InnerSendCallback implements Callback2<Void>
{
    public final ConditionalTaskCallback outer;

    public InnerSendCallback(ConditionalTaskCallback outer)
    {
        this.outer = outer;
    }

    @Override
    public final void onError(Throwable error)
    {
        ConditionalTaskCallback outer = this.outer;
        ConversationTask state = outer.state;

        boolean done = state.done;
        if (!done)
        {
            TaskCallback callback = outer.callback;
            // The cast requires the error to be an Exception.
            Exception exception = (Exception)error;
            callback.onFailure(exception);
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
