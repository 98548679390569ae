/*
 * A no-argument callback that sets a boolean Compose state to true and returns Unit; once the
 * state is true, later calls change nothing.
 */
package app.carousel;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetStateTrueAction implements Function0 {
    public final MutableState $state;

    public SetStateTrueAction(MutableState mutableState) {
        this.$state = mutableState;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState = this.$state;
        // The state is written only while it reads false, so repeated calls add no state writes; a
        // non-Boolean value makes the cast fail.
        if (!((Boolean) mutableState.getValue()).booleanValue()) {
            mutableState.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
