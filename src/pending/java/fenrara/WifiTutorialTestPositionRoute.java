/*
 * Composes WifiSwitchOnScreen with the navigator while recording
 * Screen.WIFI_TUTORIAL_TEST_POSITION. The state write comes first on each invocation, then the
 * content.
 */
package fenrara;

import androidx.appcompat.widget.x_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import alerting.query.NavScope;

import app.nav.NavBackStackEntry;
import app.nav.NavController;

import app.fenrara.Screen;
import app.fenrara.WifiSwitchOnScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** Route: WIFI_TUTORIAL_TEST_POSITION screen. */
public final class WifiTutorialTestPositionRoute implements Function4 {
    /**
     * Only an argument to WifiSwitchOnScreen; this route itself never navigates.
     */
    public final NavController navigator;
    public final MutableState stepState;

    public WifiTutorialTestPositionRoute(NavController navController, MutableState mutableState) {
        this.navigator = navController;
        this.stepState = mutableState;
    }

    /**
     * Returns Unit after composing; the nav scope and back-stack entry are used only in the x_2.b
     * call.
     */
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        NavScope navScope = (NavScope) obj;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        x_2.b((Integer) obj4, navScope, "$this$composable", navBackStackEntry, "it");
        this.stepState.setValue(Screen.WIFI_TUTORIAL_TEST_POSITION);
        // FallbackRoute makes the same call, so NextStepAction's behaviour is all that separates
        // the two, through the Screen each one records.
        WifiSwitchOnScreenKt.WifiSwitchOnScreen(this.navigator, composer, 0);
        return Unit.INSTANCE;
    }
}
