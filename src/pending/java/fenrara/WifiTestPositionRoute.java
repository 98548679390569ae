/*
 * Composes the Wi-Fi test-position step as a navigation destination. Each invocation stores
 * Screen.WIFI_TEST_POSITION in the step state, then composes TestResultScreen with the navigator
 * and view model from the constructor.
 */
package fenrara;

import androidx.appcompat.widget.x_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import alerting.query.NavScope;

import app.nav.NavBackStackEntry;
import app.nav.NavController;

import app.fenrara.Screen;
import app.fenrara.FenraRaTestResultScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** Route: WIFI_TEST_POSITION screen. */
public final class WifiTestPositionRoute implements Function4 {
    /**
     * Passed to TestResultScreen; this route never calls navigate itself.
     */
    public final NavController navigator;
    public final MutableState stepState;
    /**
     * The same view model instance is given to the content on each recomposition.
     */
    public final ExtenderSetupViewModel viewModel;

    public WifiTestPositionRoute(MutableState mutableState, NavController navController, ExtenderSetupViewModel extenderSetupViewModel) {
        this.navigator = navController;
        this.viewModel = extenderSetupViewModel;
        this.stepState = mutableState;
    }

    /**
     * A non-Integer fourth argument or a non-Composer third argument fails at the casts before the
     * state is touched.
     */
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        NavScope navScope = (NavScope) obj;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        x_2.b((Integer) obj4, navScope, "$this$composable", navBackStackEntry, "it");
        // Recorded before the content runs, so the step state names this step while the test
        // result screen composes.
        this.stepState.setValue(Screen.WIFI_TEST_POSITION);
        FenraRaTestResultScreenKt.TestResultScreen(0, composer, this.navigator, this.viewModel);
        return Unit.INSTANCE;
    }
}
