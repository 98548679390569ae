/*
 * Reports a tapped welcome-message option when run: the dispatcher's ChatListener gets the option
 * title, then an intent carrying it as an extra is broadcast through BroadcastHelper with the
 * shared AnalyticsConfig context.
 */
package app.messaging.callbacks;

import android.content.Context;
import android.content.Intent;

import app.broadcast2.AnalyticsConfig;
import app.listener.ChatListener;

public final class WelcomeOptionTappedRunnable implements Runnable
{
    public final String optionTitle;
    public final MessagingEventDispatcher owner;

    public WelcomeOptionTappedRunnable(MessagingEventDispatcher owner, String optionTitle)
    {
        this.owner = owner;
        this.optionTitle = optionTitle;
    }

    @Override
    public final void run()
    {
        ChatListener listener = owner.delegate;
        String optionTitle = this.optionTitle;
        // The listener runs before the broadcast, so a listener exception means no intent is sent.
        listener.onWelcomeOptionTapped(optionTitle);
        Context context = AnalyticsConfig.instance.context;
        Intent intent = new Intent("LP_ON_WELCOME_MESSAGE_OPTION_TAPPED");
        intent.putExtra("LP_TAPPED_OPTION_TITLE_EXTRA", optionTitle);
        BroadcastHelper.sendBroadcast(context, intent);
    }
}
