/*
 * Casts the store's result to Long and otherwise discards it. The getClass call only touches the
 * command and throws if the command is null.
 */
package app.chat.command;

import async.AsyncRequest;

public final class SendMessageNoopCallback implements AsyncRequest.ResultCallback {
    public final SendMessageCommand command;

    public SendMessageNoopCallback(SendMessageCommand command) {
        this.command = command;
    }

    @Override
    public final void onResult(Object result) {
        Long time = (Long) result;
        command.getClass();
    }
}
