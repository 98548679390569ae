/*
 * Sets the MutableState it holds to false on each invocation, so composables reading that same
 * state see false on recomposition.
 */
package account.changecivility;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFlagAction implements Function0 {
    public final MutableState flagState;

    public ResetFlagAction(MutableState flagState) {
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        this.flagState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
