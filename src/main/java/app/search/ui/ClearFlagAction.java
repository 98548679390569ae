/*
 * Zero-argument callback that writes false into the Compose state it was given, so every
 * composable reading that shared state sees the flag cleared.
 */
package app.search.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearFlagAction implements Function0<Unit> {
    public final MutableState state;

    public ClearFlagAction(MutableState mutableState) {
        this.state = mutableState;
    }

    @Override
    public final Unit invoke() {
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
