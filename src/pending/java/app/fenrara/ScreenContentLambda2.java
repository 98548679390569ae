/*
 * Composable content lambda that renders the FenraRa install screen with the captured controller,
 * view model and activity.
 */
package app.fenrara;

import android.app.Activity;

import androidx.compose.runtime.a3_2;
import androidx.compose.runtime.n_2;

import fenrara.ExtenderSetupViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda2 implements Function2 {
    public final x5.k0_2 navController;
    public final ExtenderSetupViewModel viewModel;
    public final Activity activity;

    /**
     * The trailing int is not stored.
     */
    public ScreenContentLambda2(x5.k0_2 navController, ExtenderSetupViewModel extenderSetupViewModel, Activity activity, int i) {
        this.navController = navController;
        this.viewModel = extenderSetupViewModel;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first invoke argument must be the composer; the second is ignored.
        n_2 composer = (n_2) obj;
        int changedFlags = a3_2.a(1);
        // Arguments are passed in this order: controller, view model, activity, composer, then the
        // flags value.
        FenraRaInstallKt.FenraRaInstallScreen(this.navController, this.viewModel, this.activity, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
