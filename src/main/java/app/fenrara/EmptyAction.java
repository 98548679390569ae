/*
 * No-argument callback that does nothing and returns Unit, usable as an empty handler.
 */
package app.fenrara;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyAction implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
