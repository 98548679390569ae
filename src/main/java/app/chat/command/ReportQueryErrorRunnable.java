/*
 * Turns a failed query broadcast into a listener error. The intent's TASK_ERROR_MESSAGE extra
 * becomes the message of a new Exception, reported under QUERY_MESSAGES. A missing extra gives an
 * Exception with a null message.
 */
package app.chat.command;

import android.content.Intent;

import app.messaging.callbacks.ConversationFieldType;

public final class ReportQueryErrorRunnable implements Runnable {

    public final QueryMessagesUMSCommand command;
    public final Intent intent;

    public ReportQueryErrorRunnable(QueryMessagesUMSCommand command, Intent intent) {
        this.command = command;
        this.intent = intent;
    }

    @Override
    public final void run() {
        BaseCommand command = this.command;
        Intent result = this.intent;
        String errorMsg = result.getStringExtra("TASK_ERROR_MESSAGE");
        Exception error = new Exception(errorMsg);
        command.listener.onError(ConversationFieldType.QUERY_MESSAGES, error);
    }
}
