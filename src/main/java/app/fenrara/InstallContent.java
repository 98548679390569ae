/*
 * Composable-content lambda that renders ChooseConnectionScreenKt.ShowChooseConnection with the
 * stored NavController and view model, taking the Composer from the first invoke argument.
 */
package app.fenrara;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.navigation.NavController;
import fenrara.ExtenderSetupViewModel;

public final class InstallContent implements Function2 {
    public final NavController navController;
    public final ExtenderSetupViewModel viewModel;

    public InstallContent(int i, NavController navController2, ExtenderSetupViewModel extenderSetupViewModel) {
        this.navController = navController2;
        this.viewModel = extenderSetupViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // invoke casts its first argument to Composer, so passing any other type throws; the flags
        // come from updateChangedFlags(1) on each call.
        ChooseConnectionScreenKt.ShowChooseConnection(this.navController, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
