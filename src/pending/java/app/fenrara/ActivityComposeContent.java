/*
 * Builds a Compose content lambda for InstallContent. The constructor captures the activity,
 * navigation controller, view model and enabled flag. When invoked, it casts its first argument to
 * a Composer and passes it, with the captured values, to InstallContent, then returns Unit.
 */
package app.fenrara;

import android.app.Activity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.navigation.NavController;
import fenrara.ExtenderSetupViewModel;

public final class ActivityComposeContent implements Function2 {
    public final NavController navController;
    public final ExtenderSetupViewModel viewModel;
    public final Activity activity;
    public final boolean enabled;

    /**
     * The int parameter is not stored; the other arguments go unchanged into the public final
     * fields.
     */
    public ActivityComposeContent(int i, Activity activity, NavController navController2, ExtenderSetupViewModel extenderSetupViewModel, boolean z) {
        this.navController = navController2;
        this.viewModel = extenderSetupViewModel;
        this.activity = activity;
        this.enabled = z;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Only the first argument is used; the second one is ignored.
        Composer composer = (Composer) obj;
        // Uses a fixed changed mask of 3073 (2048 + 1024 + 1) rather than the 1 used elsewhere.
        // The activity and enabled flag are fixed at construction.
        FenraRaInstallScreen.InstallContent(RecomposeScopeImplKt.updateChangedFlags(3073), this.activity, composer, this.navController, this.viewModel, this.enabled);
        return Unit.INSTANCE;
    }
}
