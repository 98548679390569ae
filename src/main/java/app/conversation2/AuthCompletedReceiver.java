package app.conversation2;

import android.content.Context;
import android.content.Intent;

import app.broadcast2.ReceiverRegistration;

/**
 * Completes its AuthCompletionCallback from the connection broadcasts: an authentication of a brand that is
 * then connected is a success, a connection error or an expired token ends it with that action as the error.
 */
public final class AuthCompletedReceiver implements ReceiverRegistration.IntentHandler {
    public final AuthCompletionCallback callback;

    public AuthCompletedReceiver(AuthCompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handle(Context context, Intent intent) {
        String action = intent.getAction();
        if ("BROADCAST_KEY_AUTH_COMPLETED_ACTION".equals(action)) {
            if (callback.isConnected()) {
                callback.completeSuccess();
            }
        } else if (action != null) {
            callback.completeWithError(action);
        }
    }
}
