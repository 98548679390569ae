/*
 * Kotlin no-argument callback holding two Compose state holders; each invocation writes false into
 * both and hands back Unit.
 */
package app.carousel;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Behaves like ClearFlagsAction: sets firstFlag, then secondFlag, to false.
 */
public final class ClearFlagsAction2 implements Function0 {
    public final MutableState firstFlag;
    public final MutableState secondFlag;

    public ClearFlagsAction2(MutableState mutableState, MutableState mutableState2) {
        this.firstFlag = mutableState;
        this.secondFlag = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.firstFlag.setValue(Boolean.FALSE);
        this.secondFlag.setValue(Boolean.FALSE);
        // Unit.INSTANCE is what Kotlin callers expect back from a Function0 whose result type is
        // Unit.
        return Unit.INSTANCE;
    }
}
