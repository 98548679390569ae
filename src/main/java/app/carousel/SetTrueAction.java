/*
 * Sets the shared MutableState flag to true when invoked; repeated calls keep it true, and
 * ClearFlagsAction is one shown action that writes such flags back to false.
 */
package app.carousel;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetTrueAction implements Function0 {
    public final MutableState flag;

    public SetTrueAction(MutableState mutableState) {
        this.flag = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.flag.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
