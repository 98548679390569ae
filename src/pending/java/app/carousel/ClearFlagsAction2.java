package app.carousel;

import androidx.compose.runtime.a2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Behaves like ClearFlagsAction: sets firstFlag, then secondFlag, to false.
 */
public final class ClearFlagsAction2 implements Function0 {
    public final a2_2 firstFlag;
    public final a2_2 secondFlag;

    public ClearFlagsAction2(a2_2 mutableState, a2_2 mutableState2) {
        this.firstFlag = mutableState;
        this.secondFlag = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.firstFlag.setValue(Boolean.FALSE);
        this.secondFlag.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
