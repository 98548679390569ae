package app.agent;

import app.messaging.callbacks.ConversationFieldType;

/** Hears how a chat command (a socket query and the like) ended. */
public interface TaskListener {

    void onSuccess();

    void onError(ConversationFieldType failedTask, Throwable error);
}
