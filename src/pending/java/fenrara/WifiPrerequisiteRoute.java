/*
 * Composes the Wi-Fi prerequisite step as a navigation destination. Each call writes
 * Screen.WIFI_PREREQUISITE into the step state, then composes ShowPrerequisiteScreen with the
 * navigator and view model from the constructor.
 */
package fenrara;

import androidx.appcompat.widget.x_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import alerting.query.NavScope;

import app.nav.NavBackStackEntry;
import app.nav.NavController;

import app.fenrara.Screen;
import app.fenrara.WifiPrerequisiteScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** Route: WIFI_PREREQUISITE screen. */
public final class WifiPrerequisiteRoute implements Function4 {
    /**
     * Handed to the screen content; this route never navigates by itself.
     */
    public final NavController navigator;
    public final MutableState stepState;
    /**
     * Given to ShowPrerequisiteScreen as its last argument on every recomposition.
     */
    public final ExtenderSetupViewModel viewModel;

    /**
     * The constructor takes state, controller and view model, but assigns them in a different
     * order; the order of assignment has no effect.
     */
    public WifiPrerequisiteRoute(MutableState mutableState, NavController navController, ExtenderSetupViewModel extenderSetupViewModel) {
        this.navigator = navController;
        this.viewModel = extenderSetupViewModel;
        this.stepState = mutableState;
    }

    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        NavScope navScope = (NavScope) obj;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        x_2.b((Integer) obj4, navScope, "$this$composable", navBackStackEntry, "it");
        // The step is recorded before the content, so the state already says WIFI_PREREQUISITE
        // while that content composes.
        this.stepState.setValue(Screen.WIFI_PREREQUISITE);
        WifiPrerequisiteScreen.ShowPrerequisiteScreen(0, composer, this.navigator, this.viewModel);
        return Unit.INSTANCE;
    }
}
