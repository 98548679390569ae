/*
 * Runnable that tells the dispatcher's delegate the conversation was marked urgent, then sends a
 * matching local broadcast with no extras.
 */
package app.messaging.callbacks;

import android.content.Intent;

import app.broadcast2.AnalyticsConfig;

public final class UrgentMarkRunnable implements Runnable {
    public final MessagingEventDispatcher dispatcher;

    public UrgentMarkRunnable(MessagingEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        dispatcher.delegate.onConversationMarkedUrgent();
        BroadcastHelper.sendBroadcast(
            AnalyticsConfig.instance.context,
            new Intent("LP_ON_CONVERSATION_MARKED_AS_URGENT_INTENT_ACTION"));
    }
}
