/*
 * Composable content lambda that renders AddRoomScreen with the captured controller and view
 * model, passing on the composer it receives as its first argument.
 */
package app.fenrara;

import androidx.compose.runtime.a3_2;
import androidx.compose.runtime.n_2;

import fenrara.ExtenderSetupViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeScreenLambda implements Function2 {
    public final x5.k0_2 navController;
    public final ExtenderSetupViewModel viewModel;

    /**
     * The int argument is ignored and not stored.
     */
    public ComposeScreenLambda(int i, x5.k0_2 navController, ExtenderSetupViewModel extenderSetupViewModel) {
        this.navController = navController;
        this.viewModel = extenderSetupViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be the composer or the cast fails; the second argument is
        // unused.
        n_2 composer = (n_2) obj;
        AddRoomScreenKt.AddRoomScreen(a3_2.a(1), composer, this.navController, this.viewModel);
        return Unit.INSTANCE;
    }
}
