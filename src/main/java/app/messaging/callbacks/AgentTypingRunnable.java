/*
 * Reports a change in the agent's typing state when run: the dispatcher's ChatListener gets the
 * boolean, then an intent carrying it as a boolean extra is broadcast through BroadcastHelper,
 * using the context of the shared AnalyticsConfig instance.
 */
package app.messaging.callbacks;

import android.content.Context;
import android.content.Intent;

import app.broadcast2.AnalyticsConfig;
import app.listener.ChatListener;

public final class AgentTypingRunnable implements Runnable
{
    public final MessagingEventDispatcher owner;
    public final boolean typing;

    public AgentTypingRunnable(MessagingEventDispatcher owner, boolean typing)
    {
        this.owner = owner;
        this.typing = typing;
    }

    @Override
    public final void run()
    {
        ChatListener listener = owner.delegate;
        boolean typing = this.typing;
        // The listener runs before the broadcast, so a listener exception skips the broadcast.
        listener.onAgentTyping(typing);
        Context ctx = AnalyticsConfig.instance.context;
        Intent intent = new Intent("LP_ON_AGENT_TYPING_INTENT_ACTION");
        intent.putExtra("LP_AGENT_IS_TYPING_INTENT_BOOLEAN_EXTRA", typing);
        BroadcastHelper.sendBroadcast(ctx, intent);
    }
}
