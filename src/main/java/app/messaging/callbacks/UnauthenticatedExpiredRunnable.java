/*
 * When run, tells the dispatcher's ChatListener an unauthenticated user's session expired, then
 * broadcasts an action-only intent through BroadcastHelper.
 */
package app.messaging.callbacks;

import android.content.Intent;

import app.broadcast2.AnalyticsConfig;

public final class UnauthenticatedExpiredRunnable implements Runnable
{
    public final MessagingEventDispatcher owner;

    public UnauthenticatedExpiredRunnable(MessagingEventDispatcher owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.delegate.onUnauthenticatedExpired();
        BroadcastHelper.sendBroadcast(AnalyticsConfig.instance.context, new Intent("LP_ON_UNAUTHENTICATED_USER_EXPIRED_INTENT_ACTION"));
    }
}
