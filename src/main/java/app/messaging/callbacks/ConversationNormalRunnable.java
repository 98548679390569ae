/*
 * Runnable that tells the dispatcher's delegate the conversation was marked normal, then sends a
 * matching local broadcast with no extras.
 */
package app.messaging.callbacks;

import android.content.Intent;

import app.broadcast2.AnalyticsConfig;

public final class ConversationNormalRunnable implements Runnable {
    public final MessagingEventDispatcher dispatcher;

    public ConversationNormalRunnable(MessagingEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        // The delegate is notified before the broadcast goes out.
        dispatcher.delegate.onConversationMarkedNormal();
        BroadcastHelper.sendBroadcast(
            AnalyticsConfig.instance.context,
            new Intent("LP_ON_CONVERSATION_MARKED_AS_NORMAL_INTENT_ACTION"));
    }
}
