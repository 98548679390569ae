/*
 * Callback that does nothing when invoked and returns Unit, for places that need a Function0 with
 * no effect.
 */
package app.carousel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpAction implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
