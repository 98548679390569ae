/*
 * Relays the result of an upload-token request to the callback held by the command that sent it.
 * An error is logged before it is relayed, and a success value is logged after.
 */
package app.chat.command;

import app.broadcast2.Callback2;
import app.common.Log2;

public final class GenerateUploadTokenCallback implements Callback2<Object, Throwable> {

    public final GenerateUploadTokenCommand command;

    public GenerateUploadTokenCallback(GenerateUploadTokenCommand command) {
        this.command = command;
    }

    @Override
    public final void onError(Throwable error) {
        Throwable value = error;
        Log2.error("SendGenUploadTokenCmd", "an error in parsing", value);
        command.callback.onError(value);
    }

    @Override
    public final void onSuccess(Object result) {
        Object value = result;
        command.callback.onSuccess(value);
        Log2.debug("SendGenUploadTokenCmd", "onSuccess with value: " + value);
    }
}
