/*
 * Composes the home step as a navigation destination. Each invocation writes Screen.HOME into the
 * step state, then composes ExtenderNavigationEffect with the stored navigator and view model.
 */
package fenrara;

import androidx.appcompat.widget.x_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import alerting.query.NavScope;

import app.nav.NavBackStackEntry;
import app.nav.NavController;

import app.fenrara.Screen;
import app.fenrara.FenraRaInstallScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** Route: HOME screen. */
public final class HomeRoute implements Function4 {
    /**
     * Passed to ExtenderNavigationEffect; this route does not navigate by itself.
     */
    public final NavController navigator;
    public final MutableState stepState;
    /**
     * Shared by reference with the content, which gets the same instance on every recomposition.
     */
    public final ExtenderSetupViewModel viewModel;

    /**
     * Parameters arrive as state, controller, view model; their distinct types prevent a silent
     * swap.
     */
    public HomeRoute(MutableState mutableState, NavController navController, ExtenderSetupViewModel extenderSetupViewModel) {
        this.stepState = mutableState;
        this.navigator = navController;
        this.viewModel = extenderSetupViewModel;
    }

    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        NavScope navScope = (NavScope) obj;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        x_2.b((Integer) obj4, navScope, "$this$composable", navBackStackEntry, "it");
        // Recorded before the effect is composed, so the state already says HOME while that
        // content runs.
        this.stepState.setValue(Screen.HOME);
        FenraRaInstallScreens.ExtenderNavigationEffect(0, composer, this.navigator, this.viewModel);
        return Unit.INSTANCE;
    }
}
