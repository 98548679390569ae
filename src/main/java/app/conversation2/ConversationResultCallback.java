package app.conversation2;

import async.AsyncRequest;
import app.messaging.callbacks.Account2;

/**
 * Asks the conversation screen to reload its messages when an async result is true (the welcome message was removed).
 */
public final class ConversationResultCallback implements AsyncRequest.ResultCallback
{
    public final ConversationUtils owner;

    public ConversationResultCallback(ConversationUtils owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object metadata)
    {
        // The result must be a Boolean. A null result throws when it is unboxed.
        Boolean b = (Boolean) metadata;
        ConversationUtils owner = this.owner;
        owner.getClass();
        if (b)
        {
            owner.getAccount().messageStore.getListener().onRefreshRequested();
        }
    }
}
