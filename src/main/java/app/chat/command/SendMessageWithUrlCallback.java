/*
 * Runs after a URL message has been stored. It logs the message's time and forwards the Long
 * result to the caller's callback when one was given. Unless the message's status is OFFLINE, it
 * then calls the command's sendMessageIfDialogIsOpen, which sends or buffers the message depending
 * on the dialog state.
 */
package app.chat.command;

import async.AsyncRequest;
import app.common.Log2;
import app.common.Logger;
import app.conversation2.ChatMessage2;

public final class SendMessageWithUrlCallback implements AsyncRequest.ResultCallback {
    public final SendMessageWithUrlCommand command;
    public final ChatMessage2 message;
    public final AsyncRequest.ResultCallback callback;

    public SendMessageWithUrlCallback(
        SendMessageWithUrlCommand command,
        ChatMessage2 message,
        AsyncRequest.ResultCallback callback
    ) {
        this.command = command;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        Long time = (Long) result;
        Logger logger = Log2.logger;
        ChatMessage2 message = this.message;
        long timestamp = message.timeStamp;
        Log2.info("SendMessageWithURLCommand", "Send message, time: " + timestamp);
        AsyncRequest.ResultCallback callback = this.callback;
        // The caller's callback runs before any send is attempted.
        if (callback != null) {
            callback.onResult(time);
        }
        ChatMessage2.MessageStatus messageStatus = message.status;
        ChatMessage2.MessageStatus messageStatus2 = ChatMessage2.MessageStatus.OFFLINE;
        if (messageStatus != messageStatus2) {
            command.sendMessageIfDialogIsOpen();
        }
    }
}
