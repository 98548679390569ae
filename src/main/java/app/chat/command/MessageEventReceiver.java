/*
 * Handles the broadcast that says a QueryMessagesUMSCommand's query has finished. It first
 * unregisters the command's receiver. It then reads TASK_SUCCESS, where an absent extra counts as
 * failure. Finally it posts the listener call through TaskExecutor: NotifyFinishedRunnable on
 * success, or ReportQueryErrorRunnable with the intent otherwise.
 */
package app.chat.command;

import android.content.Context;
import android.content.Intent;

import async.TaskExecutor;
import app.broadcast2.ReceiverRegistration;
import app.common.Log2;
import app.common.Logger;

public final class MessageEventReceiver implements ReceiverRegistration.IntentHandler {
    public final QueryMessagesUMSCommand command;

    public MessageEventReceiver(QueryMessagesUMSCommand queryMessagesUMSCommand) {
        this.command = queryMessagesUMSCommand;
    }

    @Override
    public final void handle(Context context, Intent intent) {
        QueryMessagesUMSCommand cmd = this.command;
        cmd.eventReceiver.unregister();
        Logger logger = Log2.logger;
        String dialogID = cmd.visitorId;
        Log2.debug("QueryMessagesUMSCommand", "Got Message Event notification for dialog id: " + dialogID + " conversation ID: " + cmd.dialogId + ". Sending callback finished successfully");
        if (intent.getBooleanExtra("TASK_SUCCESS", false)) {
            TaskExecutor.execute(new NotifyFinishedRunnable(cmd));
        } else {
            TaskExecutor.execute(new ReportQueryErrorRunnable(cmd, intent));
        }
    }
}
