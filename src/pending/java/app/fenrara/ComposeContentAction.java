/*
 * Composable-content lambda that renders FenraRaInstallScreens.ExtenderNavigation with the stored
 * NavController and view model, taking the Composer from invoke's first argument.
 */
package app.fenrara;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.navigation.NavController;
import fenrara.ExtenderSetupViewModel;

public final class ComposeContentAction implements Function2 {
    public final NavController navController;
    public final ExtenderSetupViewModel viewModel;

    public ComposeContentAction(int i, NavController navController2, ExtenderSetupViewModel extenderSetupViewModel) {
        this.navController = navController2;
        this.viewModel = extenderSetupViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // In this call the flags value comes first and the Composer second, followed by the
        // NavController and the view model.
        FenraRaInstallScreens.ExtenderNavigation(RecomposeScopeImplKt.updateChangedFlags(1), composer, this.navController, this.viewModel);
        return Unit.INSTANCE;
    }
}
