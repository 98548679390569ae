/*
 * Runnable that reports a started conversation to the dispatcher's delegate, through the no-arg
 * callback and then the data-carrying one. It then broadcasts the same LPConversationData as an
 * extra.
 */
package app.messaging.callbacks;

import android.content.Intent;

import app.broadcast2.AnalyticsConfig;
import com.evdedex.api.sdk.LPConversationData;

public final class ConversationStartedRunnable implements Runnable {
    public final MessagingEventDispatcher dispatcher;
    public final LPConversationData conversationData;

    public ConversationStartedRunnable(MessagingEventDispatcher dispatcher, LPConversationData data) {
        this.dispatcher = dispatcher;
        this.conversationData = data;
    }

    @Override
    public void run() {
        // Both callbacks fire, so a listener that overrides either one receives the event.
        dispatcher.delegate.onConversationStarted();
        dispatcher.delegate.onConversationStarted(conversationData);
        BroadcastHelper.sendBroadcast(
            AnalyticsConfig.instance.context,
            new Intent("LP_ON_CONVERSATION_STARTED_INTENT_ACTION")
                .putExtra("LP_CONVERSATION_DATA_INTENT_PARCELABLE_EXTRA", conversationData));
    }
}
