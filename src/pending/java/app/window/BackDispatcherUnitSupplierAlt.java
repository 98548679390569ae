/*
 * Function0 with the same behaviour as BackDispatcherUnitSupplier: each invocation calls the
 * dispatcher's update() and returns Unit.INSTANCE.
 */
package app.window;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BackDispatcherUnitSupplierAlt implements Function0 {
    public final OnBackPressedDispatcher dispatcher;

    public BackDispatcherUnitSupplierAlt(OnBackPressedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invoke() {
        this.dispatcher.update();
        return Unit.INSTANCE;
    }
}
