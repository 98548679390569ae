/*
 * Compose callback that hides a dialog by setting the given visibility state to false, returning
 * Unit as a Kotlin no-result function must.
 */
package app.compose4;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HideDialogAction implements Function0 {
    public final MutableState state;

    public HideDialogAction(MutableState mutableState) {
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
