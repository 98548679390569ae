/*
 * Hands a ResultCallback's success or EQError on to a TicketCompletionCallback.
 */
package app.kpi2;

import android.os.RemoteException;

import result.ResultCallback;

import com.v3d.zalveren.external.exception.EQError;

public final class UpdateTicketCallback implements ResultCallback {

    public final TicketCompletionCallback callback;

    public final void onSuccess() {
        // A RemoteException raised while notifying the remote side is ignored, so the reporting
        // operation is not disturbed.
        try {
            this.callback.onSuccess();
        } catch (RemoteException unused) {
        }
    }

    public UpdateTicketCallback(TicketCompletionCallback ticketCompletionCallback) {
        this.callback = ticketCompletionCallback;
    }

    public final void onError(EQError eQError) {
        try {
            this.callback.onFailure(eQError);
        } catch (RemoteException unused) {
        }
    }
}
