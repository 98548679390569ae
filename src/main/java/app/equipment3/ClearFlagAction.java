/*
 * A no-argument callback that writes false into one captured Compose boolean state each time it
 * runs, then returns Unit.
 */
package app.equipment3;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearFlagAction implements Function0<Unit> {
    public final MutableState<Boolean> $selectedService;

    public ClearFlagAction(MutableState<Boolean> selectedService) {
        this.$selectedService = selectedService;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Writing through MutableState notifies every composable that reads this state, so the UI
        // that depends on it recomposes.
        this.$selectedService.setValue(false);
        return Unit.INSTANCE;
    }
}
