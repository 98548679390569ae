/*
 * Adapts ticket completion callbacks to a CreateTicketCallback: success passes straight through,
 * and a failure's EQError is reported through onError.
 */
package app.kpi2;

import com.v3d.zalveren.external.exception.EQError;

public final class ErrorForwarder extends TicketCompletionCallback.TicketCompletionStub {
    public final CreateTicketCallback listener;

    public ErrorForwarder(CreateTicketCallback forwardTo) {
        this.listener = forwardTo;
    }

    @Override
    public void onSuccess() {
        listener.onSuccess();
    }

    @Override
    public void onFailure(EQError eqError) {
        listener.onError(eqError);
    }
}
