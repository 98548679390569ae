/*
 * Turns a conversation lookup result into a yes/no answer: a non-null Conversation reports true to
 * the wrapped Callback2 and a null one reports false; this class has no error path.
 */
package app.messaging.callbacks;

import app.broadcast2.Callback2;
import app.conversation2.Conversation;
import async.AsyncRequest;

public final class BooleanResultCallback implements AsyncRequest.ResultCallback<Conversation>
{
    public final Callback2 callback;

    public BooleanResultCallback(Callback2 callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onResult(Conversation conv)
    {
        Boolean active = conv != null;
        callback.onSuccess(active);
    }
}
