/*
 * Reports a tap on an agent's avatar when run: the dispatcher's ChatListener gets the AgentData
 * first, then an intent carrying the same AgentData as a parcelable extra is broadcast through
 * BroadcastHelper, using the context held by the shared AnalyticsConfig instance.
 */
package app.messaging.callbacks;

import android.content.Context;
import android.content.Intent;

import app.broadcast2.AnalyticsConfig;
import app.listener.ChatListener;
import com.evdedex.messaging.model.AgentData;

public final class AgentAvatarTappedRunnable implements Runnable
{
    public final AgentData agent;
    public final MessagingEventDispatcher owner;

    public AgentAvatarTappedRunnable(MessagingEventDispatcher owner, AgentData agent)
    {
        this.owner = owner;
        this.agent = agent;
    }

    @Override
    public final void run()
    {
        ChatListener listener = owner.delegate;
        AgentData agentData = this.agent;
        // The listener is called before the intent is built, so an exception thrown by the
        // listener stops the broadcast.
        listener.onAgentAvatarTapped(agentData);
        Context context = AnalyticsConfig.instance.context;
        Intent intent = new Intent("LP_ON_AGENT_AVATAR_TAPPED_INTENT_ACTION");
        intent.putExtra("LP_AGENT_DATA_INTENT_PARCELABLE_EXTRA", agentData);
        BroadcastHelper.sendBroadcast(context, intent);
    }
}
