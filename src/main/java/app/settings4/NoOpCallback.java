/*
 * Function0 that does nothing and returns Unit, for callers that require a callback.
 */
package app.settings4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpCallback implements Function0<Unit> {
    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
