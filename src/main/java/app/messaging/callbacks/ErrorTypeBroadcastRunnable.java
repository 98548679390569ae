/*
 * Follows the same steps as ErrorBroadcastRunnable but for ErrorCategory: the listener gets the
 * category and message first, then a local broadcast with its own action carries the message and
 * the category ordinal.
 */
package app.messaging.callbacks;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.broadcast2.AnalyticsConfig;
import app.listener.ChatListener;

public final class ErrorTypeBroadcastRunnable implements Runnable
{
    public final ErrorCategory errorType;
    public final String message;
    public final MessagingEventDispatcher owner;

    public ErrorTypeBroadcastRunnable(MessagingEventDispatcher owner, ErrorCategory errorType, String message)
    {
        this.owner = owner;
        this.errorType = errorType;
        this.message = message;
    }

    @Override
    public final void run()
    {
        ChatListener listener = owner.delegate;
        ErrorCategory errorCategory = this.errorType;
        // The message field read here is the same value later put into the intent.
        listener.onError(errorCategory, message);
        Context ctx = AnalyticsConfig.instance.context;
        Intent intent = new Intent("LP_ON_ERROR_TYPE_INTENT_ACTION");
        String errorMessage = this.message;
        intent.putExtra("LP_ON_ERROR_MESSAGE_INTENT_STRING_EXTRA", errorMessage);
        // This ordinal key differs from the one ErrorBroadcastRunnable uses, so receivers of this
        // action must read this key; reordering ErrorCategory constants changes the number sent.
        intent.putExtra("LP_ON_ERROR_INTENT_INT_EXTRA", errorCategory.ordinal());
        LocalBroadcastManager.getInstance(ctx.getApplicationContext()).sendBroadcast(intent);
    }
}
