/*
 * When run, calls onSuccess on the query command's listener. The listener must already have been
 * set through setListener.
 */
package app.chat.command;

public final class NotifyFinishedRunnable implements Runnable {
    public final QueryMessagesUMSCommand command;

    public NotifyFinishedRunnable(QueryMessagesUMSCommand queryMessagesUMSCommand) {
        this.command = queryMessagesUMSCommand;
    }

    @Override
    public final void run() {
        command.listener.onSuccess();
    }
}
