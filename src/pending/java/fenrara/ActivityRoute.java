package fenrara;

import android.app.Activity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;

import app.nav.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Re-invokes the wifi extender screen composable. */
public final class ActivityRoute implements Function2 {
    public final Activity activity;
    public final NavController navigator;
    public final ExtenderSetupViewModel viewModel;

    public ActivityRoute(int prRootSplash, Activity activity, NavController navController, ExtenderSetupViewModel extenderSetupViewModel) {
        this.navigator = navController;
        this.viewModel = extenderSetupViewModel;
        this.activity = activity;
    }

    /**
     * Ignores its second argument and recomposes FenraRaScreen with the stored activity,
     * navigator and view model.
     */
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The first argument is a3_2.a(1) rather than a constant.
        FenraRaScreenKt.FenraRaScreen(a3_2.a(1), this.activity, composer, this.navigator, this.viewModel);
        return Unit.INSTANCE;
    }
}
