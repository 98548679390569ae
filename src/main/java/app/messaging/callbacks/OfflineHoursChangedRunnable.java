/*
 * Reports a change in offline hours when run: the dispatcher's ChatListener gets the flag, then an
 * intent carrying it as a boolean extra is broadcast through BroadcastHelper with the shared
 * AnalyticsConfig context.
 */
package app.messaging.callbacks;

import android.content.Context;
import android.content.Intent;

import app.broadcast2.AnalyticsConfig;
import app.listener.ChatListener;

public final class OfflineHoursChangedRunnable implements Runnable
{
    public final boolean offlineHoursOn;
    public final MessagingEventDispatcher owner;

    public OfflineHoursChangedRunnable(MessagingEventDispatcher owner, boolean offlineHoursOn)
    {
        this.owner = owner;
        this.offlineHoursOn = offlineHoursOn;
    }

    @Override
    public final void run()
    {
        ChatListener listener = owner.delegate;
        boolean offlineHoursOn = this.offlineHoursOn;
        // The listener is called before the broadcast, so a listener exception skips the
        // broadcast.
        listener.onOfflineHoursChanged(offlineHoursOn);
        Context context = AnalyticsConfig.instance.context;
        Intent intent = new Intent("LP_ON_OFFLINE_HOURS_CHANGES_INTENT_ACTION");
        intent.putExtra("LP_IS_OFFLINE_HOURS_ON_INTENT_BOOLEAN_EXTRA", offlineHoursOn);
        BroadcastHelper.sendBroadcast(context, intent);
    }
}
