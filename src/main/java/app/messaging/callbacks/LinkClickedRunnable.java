/*
 * Runnable that passes a clicked link's URI to the dispatcher's delegate, then broadcasts the same
 * URI as a string extra.
 */
package app.messaging.callbacks;

import android.content.Intent;

import app.broadcast2.AnalyticsConfig;

public final class LinkClickedRunnable implements Runnable {
    public final MessagingEventDispatcher dispatcher;
    public final String linkUri;

    public LinkClickedRunnable(MessagingEventDispatcher dispatcher, String linkUri) {
        this.dispatcher = dispatcher;
        this.linkUri = linkUri;
    }

    @Override
    public void run() {
        // The URI is copied once so the callback and the broadcast carry the same value.
        String uri = linkUri;
        dispatcher.delegate.onLinkClicked(uri);
        BroadcastHelper.sendBroadcast(
            AnalyticsConfig.instance.context,
            new Intent("LP_ON_MESSAGE_LINK_CLICKED")
                .putExtra("LP_LINK_URI_EXTRA", uri));
    }
}
