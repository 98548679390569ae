/*
 * Runnable that tells the dispatcher's delegate the CSAT survey was skipped, then sends a matching
 * local broadcast with no extras.
 */
package app.messaging.callbacks;

import android.content.Intent;

import app.broadcast2.AnalyticsConfig;

public final class CsatSkippedRunnable implements Runnable {
    public final MessagingEventDispatcher dispatcher;

    public CsatSkippedRunnable(MessagingEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        dispatcher.delegate.onCsatSkipped();
        BroadcastHelper.sendBroadcast(
            AnalyticsConfig.instance.context,
            new Intent("LP_ON_CSAT_SKIPPED_INTENT_ACTION"));
    }
}
