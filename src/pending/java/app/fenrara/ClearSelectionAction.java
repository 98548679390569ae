package app.fenrara;

import fenrara.ExtenderSetupViewModel;
import app.link.wps.ActionType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Resets the prerequisite to ActionType.NONE. This has the same effect as ResetStateAction and
 * ResetFlagAction kind 0.
 */
public final class ClearSelectionAction implements Function0 {
    public final ExtenderSetupViewModel viewModel;

    public ClearSelectionAction(ExtenderSetupViewModel extenderSetupViewModel) {
        this.viewModel = extenderSetupViewModel;
    }

    @Override
    public final Object invoke() {
        ExtenderSetupViewModel extenderSetupViewModel = this.viewModel;
        extenderSetupViewModel.setPrerequisite(ActionType.NONE);
        return Unit.INSTANCE;
    }
}
