/*
 * Callback that does nothing when invoked and returns Unit.INSTANCE.
 */
package app.fenrara;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class NoOpAction2 implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
