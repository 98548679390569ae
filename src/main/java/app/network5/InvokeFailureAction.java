/*
 * Wraps a failure delivery as a Kotlin no-argument function, so the stored IOException reaches the
 * callback's onFailure only when invoke is called, which then returns Unit.
 */
package app.network5;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeFailureAction implements Function0<Unit> {
    public final ApiClient.ResultCallback callback;
    public final IOException exception;

    public InvokeFailureAction(ApiClient.ResultCallback callback, IOException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public Unit invoke() {
        callback.onFailure(exception);
        return Unit.INSTANCE;
    }
}
