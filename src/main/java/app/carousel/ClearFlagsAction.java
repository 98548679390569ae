/*
 * Resets two Compose MutableState flags to false in one call, firstFlag before secondFlag.
 */
package app.carousel;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearFlagsAction implements Function0 {
    public final MutableState firstFlag;
    public final MutableState secondFlag;

    public ClearFlagsAction(MutableState mutableState, MutableState mutableState2) {
        this.firstFlag = mutableState;
        this.secondFlag = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both writes are unconditional, so invoking when the flags are already false leaves them
        // false and still writes each state.
        this.firstFlag.setValue(Boolean.FALSE);
        this.secondFlag.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
