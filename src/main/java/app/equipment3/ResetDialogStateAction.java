/*
 * A no-argument callback that writes false into the captured Compose boolean state on every
 * invocation and returns Unit, so any composable reading that state recomposes.
 */
package app.equipment3;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetDialogStateAction implements Function0<Unit> {
    public final MutableState<Boolean> $displayInstallDialog;

    public ResetDialogStateAction(MutableState<Boolean> displayInstallDialog) {
        this.$displayInstallDialog = displayInstallDialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        this.$displayInstallDialog.setValue(false);
        return Unit.INSTANCE;
    }
}
