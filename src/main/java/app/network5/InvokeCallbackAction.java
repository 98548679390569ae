/*
 * Wraps a success delivery as a Kotlin no-argument function: calling invoke passes the stored
 * value to the callback's onSuccess, then returns Unit.
 */
package app.network5;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeCallbackAction implements Function0<Unit> {
    public final ApiClient.ResultCallback callback;

    public final Object value;

    public InvokeCallbackAction(ApiClient.ResultCallback callback, Object value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public Unit invoke() {
        callback.onSuccess(value);
        return Unit.INSTANCE;
    }
}
