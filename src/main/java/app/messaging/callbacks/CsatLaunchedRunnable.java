/*
 * When run, tells the dispatcher's ChatListener a CSAT screen was launched, then broadcasts an
 * action-only intent through BroadcastHelper.
 */
package app.messaging.callbacks;

import android.content.Intent;

import app.broadcast2.AnalyticsConfig;

public final class CsatLaunchedRunnable implements Runnable
{
    public final MessagingEventDispatcher owner;

    public CsatLaunchedRunnable(MessagingEventDispatcher owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.delegate.onCsatLaunched();
        BroadcastHelper.sendBroadcast(AnalyticsConfig.instance.context, new Intent("LP_ON_CSAT_LAUNCHED_INTENT_ACTION"));
    }
}
