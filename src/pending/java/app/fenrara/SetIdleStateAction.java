/*
 * Callback that sets the captured view model's data load state to LoadState.IDLE and returns
 * Unit.INSTANCE.
 */
package app.fenrara;

import app.link.wps.LoadState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import fenrara.ExtenderSetupViewModel;

public final class SetIdleStateAction implements Function0 {
    public final /* synthetic */ ExtenderSetupViewModel viewModel;

    public /* synthetic */ SetIdleStateAction(ExtenderSetupViewModel extenderSetupViewModel) {
        this.viewModel = extenderSetupViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // viewModel must be non-null here, since the call is made on it directly.
        this.viewModel.setDataLoadState(LoadState.IDLE);
        return Unit.INSTANCE;
    }
}
