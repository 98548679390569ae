/*
 * Passes the outcome of an operation, success or an EQError, on to a TicketCompletionCallback.
 */
package app.kpi2;

import android.os.RemoteException;

import result.ResultCallback;

import com.v3d.zalveren.external.exception.EQError;

public final class SubmitTicketCallback implements ResultCallback {

    public final TicketCompletionCallback callback;

    public final void onSuccess() {
        // RemoteException is caught and ignored, so a failed remote delivery stays inside this
        // callback.
        try {
            this.callback.onSuccess();
        } catch (RemoteException unused) {
        }
    }

    public SubmitTicketCallback(TicketCompletionCallback ticketCompletionCallback) {
        this.callback = ticketCompletionCallback;
    }

    public final void onError(EQError eQError) {
        try {
            this.callback.onFailure(eQError);
        } catch (RemoteException unused) {
        }
    }
}
