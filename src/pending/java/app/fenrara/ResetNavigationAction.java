/*
 * Callback that writes ActionType.NONE into the captured view model's prerequisite and returns
 * Unit.INSTANCE.
 */
package app.fenrara;

import app.link.wps.ActionType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import fenrara.ExtenderSetupViewModel;

public final /* synthetic */ class ResetNavigationAction implements Function0 {
    public final /* synthetic */ ExtenderSetupViewModel viewModel;

    public /* synthetic */ ResetNavigationAction(ExtenderSetupViewModel extenderSetupViewModel) {
        this.viewModel = extenderSetupViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // viewModel must be non-null when this runs, because the setter is called on it directly.
        this.viewModel.setPrerequisite(ActionType.NONE);
        return Unit.INSTANCE;
    }
}
