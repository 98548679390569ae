/*
 * Compose callback that makes a dialog visible by setting the given state to true, returning Unit
 * as a Kotlin no-result function must.
 */
package app.compose4;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowDialogAction implements Function0 {
    public final MutableState state;

    public ShowDialogAction(MutableState mutableState) {
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
