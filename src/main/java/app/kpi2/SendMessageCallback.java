/*
 * Relays a ResultCallback outcome, success or error, to a TicketCompletionCallback.
 */
package app.kpi2;

import android.os.RemoteException;

import result.ResultCallback;

import com.v3d.zalveren.external.exception.EQError;

public final class SendMessageCallback implements ResultCallback {

    public final TicketCompletionCallback callback;

    public final void onSuccess() {
        // RemoteException is ignored, so an unreachable callback does not fail the operation that
        // reported.
        try {
            this.callback.onSuccess();
        } catch (RemoteException unused) {
        }
    }

    public SendMessageCallback(TicketCompletionCallback ticketCompletionCallback) {
        this.callback = ticketCompletionCallback;
    }

    public final void onError(EQError eQError) {
        // The EQError is passed through unchanged.
        try {
            this.callback.onFailure(eQError);
        } catch (RemoteException unused) {
        }
    }
}
