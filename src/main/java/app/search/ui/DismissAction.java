/*
 * Zero-argument callback that sets the shared Compose state it holds to false, doing exactly what
 * ClearFlagAction does.
 */
package app.search.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAction implements Function0<Unit> {
    public final MutableState state;

    public DismissAction(MutableState mutableState) {
        this.state = mutableState;
    }

    @Override
    public final Unit invoke() {
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
