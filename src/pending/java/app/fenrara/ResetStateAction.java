/*
 * Kotlin no-argument callback bound to one view model, usable wherever a Function0 is expected.
 */
package app.fenrara;

import fenrara.ExtenderSetupViewModel;
import app.link.wps.ActionType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Sets the prerequisite back to ActionType.NONE, the same as ClearSelectionAction.
 */
public final class ResetStateAction implements Function0 {
    public final ExtenderSetupViewModel viewModel;

    public ResetStateAction(ExtenderSetupViewModel extenderSetupViewModel) {
        // No null check here; a null view model fails only when invoke runs.
        this.viewModel = extenderSetupViewModel;
    }

    @Override
    public final Object invoke() {
        ExtenderSetupViewModel extenderSetupViewModel = this.viewModel;
        extenderSetupViewModel.setPrerequisite(ActionType.NONE);
        // Kotlin Unit callbacks return the Unit singleton.
        return Unit.INSTANCE;
    }
}
