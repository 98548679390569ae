/*
 * Adapts ticket completion callbacks to a ResultCallback: a failure passes its EQError to onError,
 * and a success calls onSuccess.
 */
package app.kpi2;

import com.v3d.zalveren.external.exception.EQError;

import result.ResultCallback;

public final class ResultCallbackAdapter extends TicketCompletionCallback.TicketCompletionStub {

    public final ResultCallback listener;

    public ResultCallbackAdapter(ResultCallback listener) {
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
