/*
 * Logs how many messages were updated for the dialog and then reports the dialog to the success
 * callback; the result data passed in is ignored.
 */
package app.conversation2;

import app.broadcast2.Callback2;
import app.common.Log2;
import async.AsyncRequest;

import java.util.ArrayList;

/**
 * Callback handler for when all of the messages were updated in DB
 */
public final class DialogUpdateCallback implements AsyncRequest.ResultCallback {


    public final ArrayList messages;
    public final DialogModel dialog;
    public final Callback2 callback;

    public DialogUpdateCallback(ArrayList messages, DialogModel dialog, Callback2 successCallback) {

        this.messages = messages;
        this.dialog = dialog;
        this.callback = successCallback;
    }


    @Override
    public void onResult(Object data) {
        Log2.log("AmsDialogs", "Finished updating " + messages.size() + " messages for dialog id " + dialog.dialogId);
        // A null success callback throws here, after the log line.
        callback.onSuccess(dialog);
    }

}
