/*
 * Reports a tapped link in structured content when run: the dispatcher's ChatListener gets the
 * link URI, then an intent carrying it as an extra is broadcast through BroadcastHelper with the
 * shared AnalyticsConfig context.
 */
package app.messaging.callbacks;

import android.content.Context;
import android.content.Intent;

import app.broadcast2.AnalyticsConfig;
import app.listener.ChatListener;

public final class StructuredLinkClickedRunnable implements Runnable
{
    public final String linkUri;
    public final MessagingEventDispatcher owner;

    public StructuredLinkClickedRunnable(MessagingEventDispatcher owner, String linkUri)
    {
        this.owner = owner;
        this.linkUri = linkUri;
    }

    @Override
    public final void run()
    {
        ChatListener listener = owner.delegate;
        String linkUri = this.linkUri;
        // The listener is called first; an exception there stops the broadcast.
        listener.onStructuredLinkClicked(linkUri);
        Context context = AnalyticsConfig.instance.context;
        Intent intent = new Intent("LP_ON_STRUCTURED_CONTENT_LINK_CLICKED");
        intent.putExtra("LP_LINK_URI_EXTRA", linkUri);
        BroadcastHelper.sendBroadcast(context, intent);
    }
}
