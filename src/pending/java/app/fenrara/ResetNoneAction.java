/*
 * Callback that sets the captured view model's prerequisite to ActionType.NONE and returns
 * Unit.INSTANCE.
 */
package app.fenrara;

import app.link.wps.ActionType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import fenrara.ExtenderSetupViewModel;

public final /* synthetic */ class ResetNoneAction implements Function0 {
    public final /* synthetic */ ExtenderSetupViewModel viewModel;

    public /* synthetic */ ResetNoneAction(ExtenderSetupViewModel extenderSetupViewModel) {
        this.viewModel = extenderSetupViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The call is made directly on viewModel, so a null view model throws here.
        this.viewModel.setPrerequisite(ActionType.NONE);
        return Unit.INSTANCE;
    }
}
