/*
 * Composes the Wi-Fi wiring step as a navigation destination. Each invocation writes
 * Screen.WIFI_WIRING into the step state, then composes showWiringInstructions with true.
 */
package fenrara;

import androidx.appcompat.widget.x_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import alerting.query.NavScope;

import app.nav.NavBackStackEntry;

import app.fenrara.Screen;
import app.fenrara.FenraRaWiringContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** Route: WIFI_WIRING screen. */
public final class WifiWiringRoute implements Function4 {
    /**
     * Written on each composition; NextStepAction reads this state.
     */
    public final MutableState stepState;

    public WifiWiringRoute(MutableState mutableState) {
        this.stepState = mutableState;
    }

    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        NavScope navScope = (NavScope) obj;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        x_2.b((Integer) obj4, navScope, "$this$composable", navBackStackEntry, "it");
        this.stepState.setValue(Screen.WIFI_WIRING);
        // The same call as WifiRepositioningWiringRoute; EthWiringRoute passes false to this
        // composable instead.
        FenraRaWiringContent.showWiringInstructions(true, composer, 6);
        return Unit.INSTANCE;
    }
}
