/*
 * Runnable that tells the dispatcher's delegate the CSAT survey was dismissed, then sends a
 * matching local broadcast with no extras.
 */
package app.messaging.callbacks;

import android.content.Intent;

import app.broadcast2.AnalyticsConfig;

public final class CsatDismissedRunnable implements Runnable {
    public final MessagingEventDispatcher dispatcher;

    public CsatDismissedRunnable(MessagingEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        dispatcher.delegate.onCsatDismissed();
        BroadcastHelper.sendBroadcast(
            AnalyticsConfig.instance.context,
            new Intent("LP_ON_CSAT_DISMISSED_INTENT_ACTION"));
    }
}
