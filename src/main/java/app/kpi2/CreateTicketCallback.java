/*
 * Forwards a ResultCallback outcome to a TicketCompletionCallback, mapping success to success and
 * an error to failure.
 */
package app.kpi2;

import android.os.RemoteException;

import result.ResultCallback;

import com.v3d.zalveren.external.exception.EQError;

public final class CreateTicketCallback implements ResultCallback {

    public final TicketCompletionCallback callback;

    public final void onSuccess() {
        // A RemoteException from the remote callback is dropped, so a caller that can no longer be
        // reached does not break the ticket flow.
        try {
            this.callback.onSuccess();
        } catch (RemoteException unused) {
        }
    }

    public CreateTicketCallback(TicketCompletionCallback ticketCompletionCallback) {
        this.callback = ticketCompletionCallback;
    }

    public final void onError(EQError eQError) {
        try {
            this.callback.onFailure(eQError);
        } catch (RemoteException unused) {
        }
    }
}
