/*
 * Forwards a dialog lookup to a callback: success with the dialog, or an error "Dialog not found"
 * when the result is null.
 */
package app.conversation2;

import app.broadcast2.Callback2;
import async.AsyncRequest;

public final class DialogResultListener implements AsyncRequest.ResultCallback {
    public final Callback2 callback;

    public DialogResultListener(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        DialogModel dialog = (DialogModel) result;
        Callback2 callback = this.callback;
        if (dialog != null) {
            callback.onSuccess(dialog);
        } else {
            callback.onError(new Exception("Dialog not found"));
        }
    }
}
