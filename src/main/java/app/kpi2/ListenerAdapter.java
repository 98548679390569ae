/*
 * Adapts ticket completion results to a SendMessageCallback: a failure hands its EQError to
 * onError, and success calls onSuccess.
 */
package app.kpi2;

import com.v3d.zalveren.external.exception.EQError;

public final class ListenerAdapter extends TicketCompletionCallback.TicketCompletionStub {
    public final SendMessageCallback listener;

    public ListenerAdapter(SendMessageCallback sendMessageCallback) {
        this.listener = sendMessageCallback;
    }

    @Override
    public final void onFailure(EQError eQError) {
        this.listener.onError(eQError);
    }

    @Override
    public final void onSuccess() {
        this.listener.onSuccess();
    }
}
