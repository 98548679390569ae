package app.push.commands;

import app.broadcast2.Callback2;

/** Hands the pusher's answer to the read acknowledgement (SendReadAcknowledgementCommand) to its callback. */
public final class ReadAckResponseHandler implements Callback2<String, Exception> {
    public final SendReadAcknowledgementCommand command;

    public ReadAckResponseHandler(SendReadAcknowledgementCommand command) {
        this.command = command;
    }

    @Override
    public void onSuccess(String response) {
        command.callback.onSuccess(response);
    }

    @Override
    public void onError(Exception error) {
        command.callback.onError(error);
    }
}
