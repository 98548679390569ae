/*
 * Function0 that calls update() on the captured back-press dispatcher each time it is invoked,
 * returning Unit.INSTANCE as Kotlin callers expect.
 */
package app.window;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BackDispatcherUnitSupplier implements Function0 {
    public final OnBackPressedDispatcher dispatcher;

    public BackDispatcherUnitSupplier(OnBackPressedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invoke() {
        this.dispatcher.update();
        return Unit.INSTANCE;
    }
}
