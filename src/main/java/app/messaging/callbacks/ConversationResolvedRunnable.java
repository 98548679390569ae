/*
 * Runnable that reports a resolved conversation to the dispatcher's delegate three ways, in order:
 * the no-arg callback, the chat-state callback with the data's type, and the data-carrying
 * callback. It then broadcasts the same LPConversationData as an extra.
 */
package app.messaging.callbacks;

import android.content.Intent;

import app.broadcast2.AnalyticsConfig;
import com.evdedex.api.sdk.LPConversationData;

public final class ConversationResolvedRunnable implements Runnable {
    public final MessagingEventDispatcher dispatcher;
    public final LPConversationData conversationData;

    public ConversationResolvedRunnable(MessagingEventDispatcher dispatcher, LPConversationData data) {
        this.dispatcher = dispatcher;
        this.conversationData = data;
    }

    @Override // java.lang.Runnable
    public void run() {
        dispatcher.delegate.onConversationResolved();
        // The chat-state event comes from the conversation data itself, not from a separate
        // argument.
        dispatcher.delegate.onChatStateEvent(conversationData.type);
        dispatcher.delegate.onConversationResolved(conversationData);
        BroadcastHelper.sendBroadcast(
            AnalyticsConfig.instance.context,
            new Intent("LP_ON_CONVERSATION_RESOLVED_INTENT_ACTION")
                .putExtra("LP_CONVERSATION_DATA_INTENT_PARCELABLE_EXTRA", conversationData));
    }
}
