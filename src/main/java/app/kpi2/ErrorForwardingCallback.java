/*
 * Adapts ticket completion callbacks to a SubmitTicketCallback, passing each failure's EQError to
 * onError and each success to onSuccess, with no other handling.
 */
package app.kpi2;

import com.v3d.zalveren.external.exception.EQError;

public final class ErrorForwardingCallback extends TicketCompletionCallback.TicketCompletionStub {

    public final SubmitTicketCallback listener;

    public ErrorForwardingCallback(SubmitTicketCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure(EQError e) {
        listener.onError(e);
    }

    @Override
    public final void onSuccess() {
        listener.onSuccess();
    }
}
