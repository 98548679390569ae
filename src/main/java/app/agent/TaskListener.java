package app.agent;

import app.auth.AuthError;
import app.messaging.callbacks.ConversationFieldType;
import app.messaging.callbacks.ErrorCategory;
import app.messaging.callbacks.ErrorType;

/**
 * Hears how a chat task (a BaseTask of the connection set-up) or a chat command (a socket query and
 * the like) ended. Tasks report failures with an ErrorType, commands with the ConversationFieldType
 * of the step that failed; a listener overrides the reports it acts on.
 */
public interface TaskListener {

    void onSuccess();

    default void onError(ConversationFieldType failedTask, Throwable error) {
    }

    default void onError(ErrorType errorType, ErrorCategory errorCategory, Exception exception) {
    }

    default void onStateChanged(boolean isConnected) {
    }

    default void onAuthFailed(AuthError authError, Exception reason) {
    }
}
