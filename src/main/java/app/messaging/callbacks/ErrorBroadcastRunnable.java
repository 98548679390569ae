/*
 * When run, passes an error type and message to the dispatcher's ChatListener, then broadcasts an
 * intent holding the message and the error type's ordinal. It sends through LocalBroadcastManager
 * for the application context rather than through BroadcastHelper.
 */
package app.messaging.callbacks;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.broadcast2.AnalyticsConfig;
import app.listener.ChatListener;

public final class ErrorBroadcastRunnable implements Runnable
{
    public final ErrorType errorType;
    public final String message;
    public final MessagingEventDispatcher owner;

    public ErrorBroadcastRunnable(MessagingEventDispatcher owner, ErrorType errorType, String message)
    {
        this.owner = owner;
        this.errorType = errorType;
        this.message = message;
    }

    @Override
    public final void run()
    {
        ChatListener listener = owner.delegate;
        ErrorType errorCategory = this.errorType;
        String errorMessage = this.message;
        listener.onError(errorCategory, errorMessage);
        Context ctx = AnalyticsConfig.instance.context;
        Intent intent = new Intent("LP_ON_ERROR_INTENT_ACTION");
        intent.putExtra("LP_ON_ERROR_MESSAGE_INTENT_STRING_EXTRA", errorMessage);
        // The enum goes out as its ordinal, so receivers must map it back with the same ErrorType
        // order; reordering the constants changes the number sent.
        intent.putExtra("LP_ON_ERROR_TASK_TYPE_INTENT_INT_EXTRA", errorCategory.ordinal());
        // The application context is used so the broadcast does not depend on the lifetime of the
        // stored context.
        LocalBroadcastManager.getInstance(ctx.getApplicationContext()).sendBroadcast(intent);
    }
}
