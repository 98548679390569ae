/*
 * No-argument callback that clears the view model's error by calling dismissError each time it is
 * invoked, then returns Unit as a Kotlin () -> Unit lambda would.
 */
package app.fenrara;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import fenrara.ExtenderSetupViewModel;

public final class ClearStateAction implements Function0 {
    public final ExtenderSetupViewModel viewModel;

    public ClearStateAction(ExtenderSetupViewModel extenderSetupViewModel) {
        this.viewModel = extenderSetupViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.viewModel.dismissError();
        return Unit.INSTANCE;
    }
}
