/*
 * Composable-content lambda that renders InstallOptionTestKt.InstallOptionTest for the stored view
 * model, with the Composer from invoke's first argument.
 */
package app.fenrara;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import fenrara.ExtenderSetupViewModel;

public final class ComposeFunctionContent implements Function2 {
    public final ExtenderSetupViewModel viewModel;

    public ComposeFunctionContent(ExtenderSetupViewModel extenderSetupViewModel, int i) {
        this.viewModel = extenderSetupViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The flags come from the constant 1 on each invoke, so every recomposition passes the
        // same value.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        InstallOptionTestKt.InstallOptionTest(this.viewModel, composer, flags);
        return Unit.INSTANCE;
    }
}
