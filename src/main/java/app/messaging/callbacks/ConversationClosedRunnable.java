/*
 * When run, tells the dispatcher's ChatListener the conversation was closed, then broadcasts an
 * action-only intent without extras through BroadcastHelper, in that order.
 */
package app.messaging.callbacks;

import android.content.Intent;

import app.broadcast2.AnalyticsConfig;

public final class ConversationClosedRunnable implements Runnable
{
    public final MessagingEventDispatcher owner;

    public ConversationClosedRunnable(MessagingEventDispatcher owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.delegate.onConversationClosed();
        BroadcastHelper.sendBroadcast(AnalyticsConfig.instance.context, new Intent("LP_ON_CONVERSATION_FRAGMENT_CLOSED_INTENT_ACTION"));
    }
}
