/*
 * Composes WifiSwitchOnScreen with the navigator while recording
 * Screen.WIFI_REPOSITIONING_TUTORIAL_TEST_POSITION. That Screen is written before the content on
 * each invocation, and NextStepAction later reads it.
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

/** Route: N screen. */
public final class FallbackRoute implements Function4 {
    /**
     * Used only as an argument to WifiSwitchOnScreen; this route never navigates by itself.
     */
    public final NavController navigator;
    public final MutableState stepState;

    public FallbackRoute(NavController navController, MutableState mutableState) {
        this.navigator = navController;
        this.stepState = mutableState;
    }

    /**
     * After the casts, only the Composer and the stored fields reach the screen content.
     */
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        NavScope navScope = (NavScope) obj;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        x_2.b((Integer) obj4, navScope, "$this$composable", navBackStackEntry, "it");
        // Records Screen.WIFI_REPOSITIONING_TUTORIAL_TEST_POSITION, so NextStepAction uses its fallbackSerial; if that is null, the
        // next-step action does nothing on this screen.
        this.stepState.setValue(Screen.WIFI_REPOSITIONING_TUTORIAL_TEST_POSITION);
        // The same composable and arguments as WifiTutorialTestPositionRoute. The two routes
        // differ only in the Screen they record, so next-step navigation can diverge while the UI
        // stays identical.
        WifiSwitchOnScreenKt.WifiSwitchOnScreen(this.navigator, composer, 0);
        return Unit.INSTANCE;
    }
}
