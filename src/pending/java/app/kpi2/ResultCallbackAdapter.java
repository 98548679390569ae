package app.kpi2;

import com.v3d.zalveren.external.exception.EQError;

/**
 * Forwards failure and success unchanged to the update-ticket callback, which must not be null.
 */
public final class ResultCallbackAdapter extends TicketCompletionCallback.TicketCompletionStub {

    public final TicketUpdater.UpdateTicketCallback listener;

    public ResultCallbackAdapter(TicketUpdater.UpdateTicketCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(EQError error) {
        this.listener.onError(error);
    }

    @Override
    public void onSuccess() {
        this.listener.onSuccess();
    }
}
