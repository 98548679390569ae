/*
 * Runnable that reports a submitted CSAT rating. It calls the delegate's conversation-id callback
 * first, then the rating callback, then broadcasts both values as intent extras.
 */
package app.messaging.callbacks;

import android.content.Intent;

import app.broadcast2.AnalyticsConfig;

public final class CsatSubmittedRunnable implements Runnable {
    public final MessagingEventDispatcher dispatcher;
    public final String conversationId;
    public final int csatRating;

    public CsatSubmittedRunnable(MessagingEventDispatcher dispatcher, String conversationId, int csatRating) {
        this.dispatcher = dispatcher;
        this.conversationId = conversationId;
        this.csatRating = csatRating;
    }

    @Override
    public void run() {
        String conversationId = this.conversationId;
        // The id is reported on its own before the rating, so listeners using only the id callback
        // still see it.
        dispatcher.delegate.onCsatConversationId(conversationId);
        dispatcher.delegate.onCsatSubmitted(csatRating, conversationId);
        // The rating is boxed before being stored, so the extra holds an Integer value.
        BroadcastHelper.sendBroadcast(
            AnalyticsConfig.instance.context,
            new Intent("LP_ON_CSAT_SUBMITTED_INTENT_ACTION")
                .putExtra("LP_CONVERSATION_ID_INTENT_STRING_EXTRA", conversationId)
                .putExtra("LP_CSAT_STAR_RATING_INTENT_INT_EXTRA", Integer.valueOf(csatRating)));
    }
}
