/*
 * Reports a connection state change when run: the dispatcher's ChatListener gets the connected
 * flag, then an intent carrying it as a boolean extra is broadcast through BroadcastHelper with
 * the shared AnalyticsConfig context.
 */
package app.messaging.callbacks;

import android.content.Context;
import android.content.Intent;

import app.broadcast2.AnalyticsConfig;
import app.listener.ChatListener;

public final class ConnectionChangedRunnable implements Runnable
{
    public final MessagingEventDispatcher owner;
    public final boolean connected;

    public ConnectionChangedRunnable(MessagingEventDispatcher owner, boolean connected)
    {
        this.owner = owner;
        this.connected = connected;
    }

    @Override
    public final void run()
    {
        ChatListener listener = owner.delegate;
        boolean connected = this.connected;
        // The listener is called first; an exception there prevents the broadcast.
        listener.onConnectionChanged(connected);
        Context context = AnalyticsConfig.instance.context;
        Intent intent = new Intent("LP_ON_CONNECTION_CHANGED_INTENT_ACTION");
        intent.putExtra("LP_IS_CONNECTED_INTENT_BOOLEAN_EXTRA", connected);
        BroadcastHelper.sendBroadcast(context, intent);
    }
}
